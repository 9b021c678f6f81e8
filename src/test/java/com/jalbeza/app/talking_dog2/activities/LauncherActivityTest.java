package com.jalbeza.app.talking_dog2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.android.billingclient.api.StandInStore;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.helpers.Preferences;
import com.jalbeza.app.talking_dog2.notifications.NotificationService;
import com.jalbeza.app.talking_dog2.notifications.NotificationTeethService;
import com.tellato.android.common.tools.CMTools;
import com.tellato.android.crosspromo.DownloadAdsRx;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherActivityTest {
    private static final String MIC = Manifest.permission.RECORD_AUDIO;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        StandInStore.reset();
    }

    private LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The user's answer to the pending request, delivered as Android delivers it. */
    private String[] answer(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (grant) shadowOf(app).grantPermissions(request.requestedPermissions);
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{grant ? 0 : -1});
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, result);
        return request.requestedPermissions;
    }

    /** The class, or else the action, of the latest activity started. */
    private String nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    @Test
    public void setsDailyAndTeethAlarmsOnStart() {
        launch();

        TreeMap<Integer, String> alarms = new TreeMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms())
            alarms.put(shadowOf(alarm.operation).getRequestCode(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals("{0=" + NotificationService.class.getName() + ", 1=" + NotificationService.class.getName()
                + ", 2=" + NotificationTeethService.class.getName() + ", 3=" + NotificationTeethService.class.getName() + "}", alarms.toString());
    }

    @Test
    public void fillsRecommendedAppsStrip() {
        LauncherActivity launcher = launch();

        ListView list = (ListView) launcher.listViewFreeApps.getChildAt(0);
        assertEquals(DownloadAdsRx.ads.size(), list.getAdapter().getCount());
    }

    @Test
    public void resetHiddenOnOrdinaryDevice() {
        assertEquals(View.GONE, launch().buttonSaveRestart.getVisibility());
    }

    @Test
    public void startAsksMicrophoneThenStorageThenOpensGame() {
        LauncherActivity launcher = launch();
        click(launcher, R.id.buttonStart);

        assertEquals(MIC, answer(launcher, true)[0]);
        assertEquals(STORAGE, answer(launcher, true)[0]);
        assertEquals(MainActivity.class.getName(), nextScreen(launcher));
    }

    @Test
    public void startOpensGameWhenStorageWasAlreadyGranted() {
        shadowOf(app).grantPermissions(STORAGE);
        LauncherActivity launcher = launch();
        click(launcher, R.id.buttonStart);

        answer(launcher, true);
        assertEquals(MainActivity.class.getName(), nextScreen(launcher));
    }

    @Test
    public void startWithMicrophoneDeniedShowsToast() {
        LauncherActivity launcher = launch();
        click(launcher, R.id.buttonStart);

        answer(launcher, false);
        assertEquals("Cannot play with dogs without permission.", ShadowToast.getTextOfLatestToast());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextScreen(launcher));
    }

    @Test
    public void setWallpaperPreviewsTheVideoWallpaper() {
        LauncherActivity launcher = launch();
        click(launcher, R.id.buttonSetWallpaper);

        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(launcher, "com.jalbeza.app.talking_dog2.wallpaper.VideoWallpaperService"),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void setWallpaperFallsBackToTheChooser() {
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "com.android.wallpaper.livepicker";
        chooser.activityInfo.name = "LiveWallpaperActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), chooser);
        shadowOf(app).checkActivities(true);
        LauncherActivity launcher = launch();
        click(launcher, R.id.buttonSetWallpaper);

        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(launcher).getNextStartedActivity().getAction());
        assertEquals(launcher.getString(R.string.toast_choose_wallpaper), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setWallpaperWithoutAnyPickerSaysSoAndRecordsTheChoosersFailure() {
        shadowOf(app).checkActivities(true);
        LauncherActivity launcher = launch();
        click(launcher, R.id.buttonSetWallpaper);

        assertEquals("Wallpaper not supported", ShadowToast.getTextOfLatestToast());
        java.util.List<Throwable> recorded = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recorded;
        assertTrue(recorded.get(recorded.size() - 1).getMessage().contains(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
    }

    @Test
    public void funnyAppsOpensCrossPromo() {
        LauncherActivity launcher = launch();
        click(launcher, R.id.buttonFunnyApps);

        assertEquals(CrosspromoActivity.class.getName(), nextScreen(launcher));
    }

    @Test
    public void noAdsStartsThePurchase() {
        StandInStore.addProduct("buy_no_ads", "1.00");
        LauncherActivity launcher = launch();
        click(launcher, R.id.buttonNoAds);

        assertEquals("[buy_no_ads]", StandInStore.launched.toString());
    }

    @Test
    public void noAdsWhenPremiumSaysYouHaveThis() {
        Preferences.putBoolean(app, Preferences.Keys.Premium, true);
        LauncherActivity launcher = launch();
        click(launcher, R.id.buttonNoAds);

        assertEquals("You already have this!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StandInStore.launched.size());
    }

    @Test
    public void shareSendsText() {
        LauncherActivity launcher = launch();
        click(launcher, R.id.buttonShare);

        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("Great app, I highly recommend you. https://share.example/app", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Opens the reset dialog on a test device, picks the item and presses OK. */
    private LauncherActivity resetDialogChoice(int item) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "e6f7547e342de0d2");
        LauncherActivity launcher = launch();
        assertEquals(View.VISIBLE, launcher.buttonSaveRestart.getVisibility());
        click(launcher, R.id.buttonSaveRestart);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    @Test
    public void resetAllPaymentsOnTestDevice() {
        Preferences.putBoolean(app, Preferences.Keys.Premium, true);
        Preferences.putInteger(app, Preferences.Keys.DIAMONDS, 500);
        resetDialogChoice(0);

        assertFalse(Preferences.getBoolean(app, Preferences.Keys.Premium, true));
        assertEquals(20, Preferences.getInteger(app, Preferences.Keys.DIAMONDS, 0));
        assertEquals("Settings saved, clear app data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void disableTestUserOnTestDevice() {
        LauncherActivity launcher = resetDialogChoice(1);

        assertFalse(CMTools.isCMTestDevice(launcher));
        assertEquals("Settings saved, restart app", ShadowToast.getTextOfLatestToast());
    }
}
