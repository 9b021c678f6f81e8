/*
 * Runs the app's launcher screen. onCreate schedules or cancels reminder alarms, places the
 * buttons, adds an InitializeListViewAds view to listViewFreeApps, and shows buttonSaveRestart
 * only on test devices. Each click goes through clickWithAnimationVibration, whose callback starts
 * the game, sets the live wallpaper, opens CrosspromoActivity, starts the no-ads purchase, shares
 * the app or opens the reset dialog. On API 23 and later, starting the game is a chain between
 * buttonPlay and onRequestPermissionsResult. Each step requests the next missing permission,
 * microphone then storage, and MainActivity opens only when both are granted.
 */
package com.jalbeza.app.talking_dog2.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellato.android.common.tools.CMTools;
import com.jalbeza.app.talking_dog2.InitializeListViewAds;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.helpers.Preferences;
import com.jalbeza.app.talking_dog2.interfaces.ActionInterface;
import com.jalbeza.app.talking_dog2.notifications.NotificationsBrodcastReceiver;
import com.jalbeza.app.talking_dog2.tools.Analytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;

public class LauncherActivity extends BaseActivity {

    @BindView(R.id.buttonStart)
    Button buttonStart;
    @BindView(R.id.buttonSetWallpaper)
    Button buttonSetWallpaper;
    @BindView(R.id.buttonFunnyApps)
    Button buttonFunnyApps;
    @BindView(R.id.buttonNoAds)
    Button buttonNoads;
    @BindView(R.id.buttonShare)
    Button buttonShare;
    @BindView(R.id.buttonRecomendedFreeApps)
    ImageView buttonRecomendedFreeApps;
    @BindView(R.id.buttonSaveRestart)
    Button buttonSaveRestart;
    @BindView(R.id.layoutButtons)
    RelativeLayout layoutButtons;
    @BindView(R.id.listViewFreeApps)
    RelativeLayout listViewFreeApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(this);

        // Alarm ids 0 to 3 are all distinct. cancelAlarm rebuilds setTeethAlarm's service
        // PendingIntent, so the same ids 2 and 3 remove the teeth alarms when they are off.
        NotificationsBrodcastReceiver.SetAlarm(this, 0, 10);
        NotificationsBrodcastReceiver.SetAlarm(this, 1, 18);
        // This runs on each creation of the launcher, so the alarms are registered again every
        // time. The teeth alarms follow the current preference, which counts as on when it was
        // never stored.
        if (Preferences.getBoolean(mContext, Preferences.Keys.TEETH_NOTIFICATIONS, true)) {
            // Times are stored as minutes after midnight and split into whole hours and leftover
            // minutes. The default 7*60 = 420 gives 7 and 0, a stored 450 gives 7 and 30, and the
            // evening default 19*60 = 1140 gives 19 and 0.
            int morningTime = Preferences.getInteger(mContext, Preferences.Keys.TEETH_NOTIFICATIONS_MORNING_TIME, 7*60);
            int eveningTime = Preferences.getInteger(mContext, Preferences.Keys.TEETH_NOTIFICATIONS_EVENING_TIME, 19*60);
            NotificationsBrodcastReceiver.setTeethAlarm(mContext, 2, morningTime/60, morningTime%60);
            NotificationsBrodcastReceiver.setTeethAlarm(mContext, 3, eveningTime/60, eveningTime%60);
        } else {
            NotificationsBrodcastReceiver.cancelAlarm(mContext, 2);
            NotificationsBrodcastReceiver.cancelAlarm(mContext, 3);
        }

        // Every first and third value stays below 720. The largest fourth value, 539, equals the
        // second number given to setSize for layoutButtons.
        setParams(buttonStart, 25.0F, 41.0F, 695.0F, 163.0F);
        setParams(buttonSetWallpaper, 25.0F, 175.0F, 350.0F, 300.0F);
        setParams(buttonFunnyApps, 370.0F, 175.0F, 695.0F, 300.0F);
        setParams(buttonNoads, 25.0F, 315.0F, 350.0F, 435.0F);
        setParams(buttonShare, 370.0F, 315.0F, 695.0F, 435.0F);
        setParams(buttonRecomendedFreeApps, 75.0F, 460.0F, 646.0F, 539.0F);
        setSize(layoutButtons, 720.0F, 539.0F);

        listViewFreeApps.addView(new InitializeListViewAds(this));

        // This is decided once, at creation. The click handler checks again, so the dialog opens
        // only if the check still passes at click time.
        if (!CMTools.isCMTestDevice(this)) {
            buttonSaveRestart.setVisibility(View.GONE);
        } else {
            buttonSaveRestart.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.logScreenName(this, "Launcher");
    }

    @OnClick(R.id.buttonStart)
    void buttonPlay(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                // Runtime permissions start at API 23; below it they are granted at install, so
                // the checks are skipped and the game opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (ContextCompat.checkSelfPermission(LauncherActivity.this, android.Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {

                        // The microphone is requested first, and the flow resumes in
                        // onRequestPermissionsResult under code 1123. The return keeps the game
                        // from opening before the user answers.
                        requestPermissions(
                                new String[]{Manifest.permission.RECORD_AUDIO},
                                1123);
                        return;
                    } else {
                        // This is reached only when the microphone is already granted, so storage
                        // alone is requested, under code 1921.
                        if (ContextCompat.checkSelfPermission(LauncherActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // We don't have this permission too....
                            requestPermissions(
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    1921);
                            return;
                        }
                    }
                }

                // LauncherClickStart is logged only on this direct path; when the game opens from
                // onRequestPermissionsResult, no such event is sent.
                Analytics.logLauncherClick(mContext, Analytics.LauncherClickStart);
                startActivityWithTransition(MainActivity.class);
            }
        });
    }

    @OnClick(R.id.buttonSetWallpaper)
    void buttonSetWallpaper(View view) {
        // Unlike Start, this logs when the tap arrives, before clickWithAnimationVibration runs
        // the action.
        Analytics.logLauncherClick(mContext, Analytics.LauncherClickSetWallpaper);
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                try {
                    //starts directly the right wallpaper
                    ComponentName componentName = new ComponentName(getPackageName(), "com.jalbeza.app.talking_dog2.wallpaper.VideoWallpaperService");
                    Log.d("talking_dog2", "Component name: " + componentName.toString());
                    // The component pairs this app's runtime package with the service's fixed
                    // class name, so the live wallpaper screen is asked to open that one
                    // wallpaper.
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                } catch (Exception e) {
                    //it didn't work
                    Log.e("talking_dog2", "Failed to set wallpaper", e);
                    // This runs when the direct request throws, for example when no activity
                    // handles ACTION_CHANGE_LIVE_WALLPAPER. The generic chooser then lists the
                    // installed live wallpapers, and the toast asks the user to pick one.
                    try {
                        //open chooser dialog
                        Intent intent = new Intent();
                        intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                        Toast.makeText(getApplicationContext(), getString(R.string.toast_choose_wallpaper), Toast.LENGTH_LONG).show();

                    } catch (Exception ex) {
                        // Only the fallback's failure is sent to Crashlytics; the first failure is
                        // just logged.
                        FirebaseCrashlytics.getInstance().recordException(ex);
                        Toast.makeText(getApplicationContext(), "Wallpaper not supported", Toast.LENGTH_LONG).show();
                        Log.e("talking_dog2", "Failed to set wallpaper", ex);
                    }
                }
            }
        });
    }

    @OnClick(R.id.buttonFunnyApps)
    void buttonFunnyApps(View view) {
        Analytics.logLauncherClick(mContext, Analytics.LauncherClickFunnyApps);
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                startActivityWithTransition(CrosspromoActivity.class);
            }
        });
    }

    @OnClick(R.id.buttonNoAds)
    void buttonNoAds(View view) {
        Analytics.logLauncherClick(mContext, Analytics.LauncherClickNoAds);

        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                // isPremium comes from BaseActivity; once it is set, no further purchase flow is
                // started.
                if (!isPremium) {
                    Analytics.logIABClick(mContext, "buy_no_ads");
                    // The purchase result arrives through billingManager, not through this
                    // callback.
                    billingManager.initiatePurchaseFlow("buy_no_ads", "inapp");
                } else {
                    showToastYouHaveThis();
                }
            }
        });
    }

    @OnClick(R.id.buttonShare)
    void buttonShare(View view) {
        Analytics.logLauncherClick(mContext, Analytics.LauncherClickShareApp);
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Great app, I highly recommend you. https://share.example/app");
                sendIntent.setType("text/plain");
                // This starts the intent directly, unlike FreePackageActivity's share, which wraps
                // it in a chooser. The text is fixed here rather than taken from Analytics.
                startActivity(sendIntent);
                Analytics.logShareEvent(getApplicationContext(), Analytics.LauncherShare);
            }
        });
    }

    @OnClick(R.id.buttonSaveRestart)
    void buttonSaveRestart(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                // The check is repeated at click time, so the dialog appears only while the device
                // still counts as a test device.
                if (CMTools.isCMTestDevice(mContext)) {
                    //reset payments
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(LauncherActivity.this);
                    final CharSequence[] items = {
                            "Reset all payments",
                            "Disable Test user",
                    };
                    // This array mirrors the dialog's single selection. The -1 passed below means
                    // nothing starts chosen, and each tap clears the array before marking the new
                    // index, so at most one entry is true. Pressing OK with nothing chosen leaves
                    // both entries false and changes nothing.
                    final boolean[] checkedItems = new boolean[items.length];

                    alertDialog.setTitle("Warning! By accepting you can lose your payments.");
                    alertDialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Arrays.fill(checkedItems, false);
                            checkedItems[which] = true;
                        }
                    });
                    alertDialog.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (checkedItems[0]) {
                                        // This clears the saved game data, sets diamonds to 20 and
                                        // bought diamonds to 0, and consumes the purchases.
                                        // Premium is then stored as false and read back, so the
                                        // isPremium field and adsManager match the stored value.
                                        Preferences.putString(LauncherActivity.this, Preferences.Keys.JSON_SAVE, "");
                                        Preferences.putInteger(LauncherActivity.this, Preferences.Keys.DIAMONDS, 20);
                                        Preferences.putInteger(LauncherActivity.this, Preferences.Keys.DIAMONDS_BOUGHT, 0);
                                        consumeAllPurchasesDebug();

                                        Preferences.putBoolean(LauncherActivity.this, Preferences.Keys.Premium, false);
                                        isPremium = Preferences.getBoolean(LauncherActivity.this, Preferences.Keys.Premium, false);
                                        adsManager.savePremium(LauncherActivity.this, isPremium);

                                        Toast.makeText(LauncherActivity.this, "Settings saved, clear app data", Toast.LENGTH_LONG).show();
                                    }
                                    // Only one entry can be true, so this branch never runs
                                    // together with the reset above.
                                    if (checkedItems[1]) {
                                        CMTools.forceDisableTestUser(LauncherActivity.this);
                                        Toast.makeText(LauncherActivity.this, "Settings saved, restart app", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                    alertDialog.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            });
                    alertDialog.create().show();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String permissions[], int[] grantResults) {
        // These codes match the ones passed to requestPermissions in buttonPlay and in the 1123
        // branch; any other code goes to the superclass.
        switch (requestCode) {
            // Microphone result. When it is granted, storage is requested next if it is still
            // missing, else the game opens. A denial shows a toast and stops there.
            case 1123: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Storage is requested only if it is still missing; when it is already
                    // granted, the game opens straight after the microphone grant.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        if (ContextCompat.checkSelfPermission(LauncherActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // We don't have this permission too....
                            requestPermissions(
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    1921);
                            return;
                        }
                    }
                    startActivityWithTransition(MainActivity.class);

                } else {
                    // permission denied
                    Toast.makeText(this, "Cannot play with dogs without permission.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1921: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // This is reached once storage is granted, whether it was requested from
                    // buttonPlay or chained from the microphone result.
                    startActivityWithTransition(MainActivity.class);

                } else {
                    // permission denied
                    Toast.makeText(this, "Cannot play with dogs without permission.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
