/*
 * Exercises AndroidLauncher's callbacks for the coloring and cross-stitch games: saving a picture,
 * setting a live wallpaper and clearing mistakes. A plain Application replaces the app's own, and
 * launch destroys any earlier launcher before starting the next, each with a game running on a
 * render thread. Dialog results are read after idling the main looper. Game state that the
 * launcher changes through Gdx.app.postRunnable is checked only after renderThreadRuns has let
 * that thread catch up.
 */
package com.jalbeza.app.talking_dog2.mini_games.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.applovin.sdk.AppLovinSdk;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.helpers.Preferences;
import com.jalbeza.app.talking_dog2.mini_games.cross_stitch.wallpaper.PainterWallpaperService;
import com.mygdx.game.mini_games.cross_stitch.PlayScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidLauncherPicturesTest {
    /**
     * The current launcher, kept so the next launch and tearDown can destroy it.
     */
    private ActivityController<AndroidLauncher> controller;

    private AndroidLauncher launch(int gameType) {
        // Destroys the earlier launcher first so only one game runs at a time.
        if (controller != null) controller.pause().stop().destroy();
        Intent intent = new Intent().putExtra(AndroidLauncher.GAME_TYPE, gameType);
        controller = Robolectric.buildActivity(AndroidLauncher.class, intent).setup();
        return controller.get();
    }

    private static Dialog dialog() {
        // Runs pending main-looper work, then returns the newest dialog, the one the last call
        // opened.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Lets the game's render thread run what was posted to it before now. */
    private static void renderThreadRuns() throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(1);
        // Runnables posted to the render thread run in order, so once this one counts down, every
        // earlier one has run; the two-second limit fails the test if the thread stalls.
        Gdx.app.postRunnable(ran::countDown);
        assertTrue(ran.await(2, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() {
        // The ads flag is static, so it is restored for the next test.
        AppLovinSdk.adsAvailable = true;
        controller.pause().stop().destroy();
    }

    @Test
    public void savesAColoringAsJpgInANewFolderAndOffersToOpenIt() throws IOException {
        AndroidLauncher launcher = launch(AndroidLauncher.GAME_COLORING);
        File work = new File(Environment.getExternalStorageDirectory(), "work.png");
        try (FileOutputStream out = new FileOutputStream(work)) {
            // Writes a blank 40 by 60 PNG to external storage for the launcher to use as the work
            // picture.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The launcher saves it as a coloringWork_ JPG in a new folder and asks whether to open
        // it.
        launcher.coloringAddPhotoToGallery("work.png", false, false, true);
        Dialog dialog = dialog();
        assertEquals("Open saved picture?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        File folder = new File(Environment.getExternalStorageDirectory(), "TalkingCat/mini_games/coloring");
        // Exactly one matching file shows the folder was created and written once.
        assertEquals(1, folder.list((dir, name) -> name.startsWith("coloringWork_") && name.endsWith(".jpg")).length);

        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idling lets the button's work run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view intent points at the source PNG, not at the saved JPG.
        assertEquals(Uri.fromFile(work), view.getData());
    }

    @Test
    public void setsTheWallpaperThroughPainterWallpaperService() {
        AndroidLauncher launcher = launch(AndroidLauncher.GAME_COLORING);
        // The request opens the system live-wallpaper picker with PainterWallpaperService
        // preselected.
        launcher.coloringSetWallpaper();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(launcher, PainterWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void clearsMistakesForPremiumAfterARewardedAdOrAfterAnInvite() throws InterruptedException {
        // Records whether the last clear ran on the main thread; the override still calls the real
        // clear, so mistakes reach zero.
        boolean[] clearedOnMainThread = {false};
        // PlayScreen is built with null arguments; only its mistakes counter and clearMistakes are
        // used here.
        PlayScreen playScreen = new PlayScreen(null, null) {
            @Override
            public void clearMistakes() {
                clearedOnMainThread[0] = Looper.getMainLooper().isCurrentThread();
                super.clearMistakes();
            }
        };
        // With Premium set, mistakes are cleared at once, with no dialog and no ad.
        Preferences.putBoolean(RuntimeEnvironment.getApplication(), Preferences.Keys.Premium, true);
        playScreen.mistakes = 3;
        launch(AndroidLauncher.GAME_CROSS_STITCH).crossStitchClearMistakes(playScreen);
        assertEquals(0, playScreen.mistakes);

        // Without Premium a dialog offers a rewarded ad; after yes, the reward posts the clear to
        // the render thread, not the main thread.
        Preferences.putBoolean(RuntimeEnvironment.getApplication(), Preferences.Keys.Premium, false);
        playScreen.mistakes = 3;
        launch(AndroidLauncher.GAME_CROSS_STITCH).crossStitchClearMistakes(playScreen);
        dialog().findViewById(R.id.buttonDialogYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        renderThreadRuns();
        assertEquals(0, playScreen.mistakes);
        assertFalse(clearedOnMainThread[0]);

        // With no ads available the dialog offers an invite instead, and a successful invite
        // result also clears on the render thread.
        AppLovinSdk.adsAvailable = false;
        playScreen.mistakes = 3;
        AndroidLauncher launcher = launch(AndroidLauncher.GAME_CROSS_STITCH);
        launcher.crossStitchClearMistakes(playScreen);
        assertEquals("Invite friends to remove mistakes? \n",
                ((TextView) dialog().findViewById(R.id.dialogYNTitle)).getText().toString());
        dialog().findViewById(R.id.buttonDialogYes).performClick();
        ShadowActivity.IntentForResult invite = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppInviteInvitation.ACTION_INVITE, invite.intent.getAction());
        shadowOf(launcher).receiveResult(invite.intent, Activity.RESULT_OK, null);
        renderThreadRuns();
        assertEquals(0, playScreen.mistakes);
        assertFalse(clearedOnMainThread[0]);

        // an activity recreated while the invite screen was open has no screen to clear
        AndroidLauncher recreated = launch(AndroidLauncher.GAME_CROSS_STITCH);
        // The request code is private, so it is read by reflection; the render-thread wait lets
        // any work the result posted run before tearDown.
        recreated.onActivityResult(ReflectionHelpers.getStaticField(AndroidLauncher.class, "INVITE_RESULT"), Activity.RESULT_OK, null);
        renderThreadRuns();
    }
}
