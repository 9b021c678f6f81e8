/*
 * Opens the cross-stitch helper screen with each action_type it handles: save, share, share_fb and
 * wallpaper. Each must produce its result: a saved copy with an open prompt, a share chooser, a
 * Facebook share dialog, or a live wallpaper request backed by a picture of the game view. open()
 * sets the permission state before setup, so the activity sees it when it is created. tearDown
 * destroys the controller, so every test starts with a fresh activity.
 */
package com.jalbeza.app.talking_dog2.mini_games.cross_stitch.activities;

import static com.jalbeza.app.talking_dog2.mini_games.cross_stitch.activities.NewContentCrossStitchActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.facebook.share.widget.ShareDialog;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.mini_games.cross_stitch.wallpaper.PainterWallpaperService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlankActivityTest {
    /**
     * Both storage permissions are granted together, and they are reported together in the
     * permission callback.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private ActivityController<BlankActivity> controller;

    /** Opens the screen as the cross-stitch game does. */
    private BlankActivity open(String action, boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlankActivity.class);
        controller = Robolectric.buildActivity(BlankActivity.class, intent.putExtra("action_type", action)).setup();
        return controller.get();
    }

    private Intent nextStarted(BlankActivity activity) {
        // Peeks while waiting, so the wait does not consume the intent, then takes it once it
        // exists.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void savesOffersToOpenAndClosesOnTheBroadcast() {
        BlankActivity activity = open("save", true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Open saved picture?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Only files starting crossStitchWork_ count, and exactly one must exist, so one save
        // writes one copy.
        String[] copies = new File(Environment.getExternalStorageDirectory(), "CrossStitchMini").list((dir, name) -> name.startsWith("crossStitchWork_"));
        assertEquals(1, copies.length);

        activity.sendBroadcast(new Intent("finish_activity"));
        // The broadcast is delivered through the main looper, which must be idled before the
        // activity can have finished.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void createsTheGameViewOnceStorageIsGranted() {
        BlankActivity activity = open("save", false);
        RelativeLayout layout = activity.findViewById(R.id.layoutGdxHelper);
        // Without storage permission the game view is not created, so its holder layout stays
        // empty.
        assertEquals(0, layout.getChildCount());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The application is granted the permissions before the callback, so the state the
        // activity can check agrees with the results array. Here 0 is
        // PackageManager.PERMISSION_GRANTED and 1 is the request code the test expects.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        assertEquals(1, layout.getChildCount());
        assertNotNull(activity.viewBackground);
    }

    @Test
    public void sharesThePicture() {
        Intent chooser = nextStarted(open("share", true));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sharesThePictureToFacebook() {
        // lastShown is static and outlives a test, so it is cleared to keep an earlier dialog from
        // satisfying the wait.
        ShareDialog.lastShown = null;
        open("share_fb", true);
        waitFor(() -> ShareDialog.lastShown != null);
    }

    @Test
    public void setsThePictureOfTheScreenAsWallpaper() throws IOException {
        BlankActivity activity = open("wallpaper", true);
        Intent intent = nextStarted(activity);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(activity, PainterWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The saved wallpaper picture must match the pixel size of the game view, which is the
        // layout's first child. The activity must also have closed itself after making the
        // request.
        BufferedImage picture = ImageIO.read(new File(Environment.getExternalStorageDirectory(), "CrossStitchMini/wallpaper/crossStitchWallpaper.png"));
        View screen = ((RelativeLayout) activity.findViewById(R.id.layoutGdxHelper)).getChildAt(0);
        assertEquals(screen.getWidth(), picture.getWidth());
        assertEquals(screen.getHeight(), picture.getHeight());
        assertTrue(activity.isFinishing());
    }
}
