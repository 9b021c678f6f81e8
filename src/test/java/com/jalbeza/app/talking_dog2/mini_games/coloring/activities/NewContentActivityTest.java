/*
 * Follows the coloring game's path to its new-content screen end to end. A local ContentServer
 * serves one entry from a temporary folder. The launcher asks for storage permission and, once it
 * is granted, starts NewContentActivity. A click on the entry's download label must then copy its
 * picture into the coloring content folder. The system property points the app at this server for
 * one test only; tearDown clears it and stops the server.
 */
package com.jalbeza.app.talking_dog2.mini_games.coloring.activities;

import static com.jalbeza.app.talking_dog2.mini_games.cross_stitch.activities.NewContentCrossStitchActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Environment;
import android.widget.GridView;

import com.blankj.utilcode.util.FileIOUtils;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.mini_games.activities.AndroidLauncher;
import com.jalbeza.app.talking_dog2.stubs.ContentServer;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewContentActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ContentServer server;

    @After
    public void tearDown() {
        System.clearProperty("talking_dog2.new_content_server");
        server.stop();
    }

    @Test
    public void opensOnceStorageIsGrantedAndDownloadsBesideTheColoringWorks() throws Exception {
        // The server's folder holds one directory per entry; this one, flower, carries the picture
        // and a thumbnail.
        File dir = new File(folder.getRoot(), "talking.dog.coloring-mini/flower");
        FileIOUtils.writeFileFromString(new File(dir, "map.png"), "flower picture");
        FileIOUtils.writeFileFromString(new File(dir, "thumbnail.png"), "png");
        server = new ContentServer(folder.getRoot(), 0).start();
        System.setProperty("talking_dog2.new_content_server", server.url());

        // The coloring game asks for it; it opens once storage is granted.
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class,
                new Intent().putExtra(AndroidLauncher.GAME_TYPE, AndroidLauncher.GAME_COLORING)).setup().get();
        launcher.coloringLaunchNewContentActivity();
        shadowOf(Looper.getMainLooper()).idle();
        // The launcher must ask for storage with request code 1455 before anything opens. The same
        // code is then passed back with a granted result, as the system does after the user
        // accepts.
        assertEquals(1455, shadowOf(launcher).getLastRequestedPermission().requestCode);
        launcher.onRequestPermissionsResult(1455, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant alone must make the launcher start the new-content screen. Robolectric does
        // not launch started activities itself, so that intent is used to build the activity here.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        Robolectric.setupContentProvider(PicassoProvider.class); // as its manifest entry does on a device
        NewContentActivity activity = Robolectric.buildActivity(NewContentActivity.class, started).setup().get();
        GridView gridView = activity.findViewById(R.id.gridView);
        // The list arrives over a real socket, so the grid gets its single cell only after waitFor
        // lets real time pass.
        waitFor(() -> gridView.getChildCount() == 1);
        gridView.getChildAt(0).findViewById(R.id.textViewDownload).performClick();
        String coloring = Environment.getExternalStorageDirectory() + "/TalkingCat/mini_games/coloring/content/";
        waitFor(() -> new File(coloring + "keys.txt").exists());
        // keys.txt lines have the form key;file and end in \r\n. Splitting on ';' or '\r'
        // therefore puts the file name at index 1: "flower;x.png\r\n" gives ["flower", "x.png",
        // "\n"].
        String file = FileIOUtils.readFile2String(coloring + "keys.txt").split("[;\r]")[1];
        assertEquals("flower picture", FileIOUtils.readFile2String(coloring + file));
    }
}
