package com.jalbeza.app.talking_dog2.mini_games.coloring.activities;

import static com.jalbeza.app.talking_dog2.mini_games.cross_stitch.activities.NewContentCrossStitchActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;
import android.widget.GridView;

import com.blankj.utilcode.util.FileIOUtils;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.stubs.ContentServer;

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
    public void downloadsColoringContentBesideTheColoringWorks() throws Exception {
        File dir = new File(folder.getRoot(), "talking.dog.coloring-mini/flower");
        FileIOUtils.writeFileFromString(new File(dir, "map.png"), "flower picture");
        FileIOUtils.writeFileFromString(new File(dir, "thumbnail.png"), "png");
        server = new ContentServer(folder.getRoot(), 0).start();
        System.setProperty("talking_dog2.new_content_server", server.url());

        NewContentActivity activity = Robolectric.buildActivity(NewContentActivity.class).setup().get();
        GridView gridView = activity.findViewById(R.id.gridView);
        waitFor(() -> gridView.getChildCount() == 1);
        gridView.getChildAt(0).findViewById(R.id.textViewDownload).performClick();
        String coloring = Environment.getExternalStorageDirectory() + "/TalkingCat/mini_games/coloring/content/";
        waitFor(() -> new File(coloring + "keys.txt").exists());
        String file = FileIOUtils.readFile2String(coloring + "keys.txt").split("[;\r]")[1];
        assertEquals("flower picture", FileIOUtils.readFile2String(coloring + file));
    }
}
