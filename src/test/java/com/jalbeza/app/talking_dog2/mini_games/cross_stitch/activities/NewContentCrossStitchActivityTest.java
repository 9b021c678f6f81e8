/*
 * Tests the cross-stitch new-content screen against a local ContentServer. Its entries are
 * directories in a temporary folder, each dated by its last-modified time. open() starts the
 * server and points the app at it. reopen() builds the activity and blocks until every list item
 * has a view, so tests can then read cell labels, the adapter and the key file that records
 * downloads. setUp empties the key file and content folder so downloads from an earlier test mark
 * no entry. waitFor is also used by the other activity tests.
 */
package com.jalbeza.app.talking_dog2.mini_games.cross_stitch.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.jalbeza.app.talking_dog2.Const;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.mini_games.coloring.adapter.NewContentListAdapter;
import com.jalbeza.app.talking_dog2.stubs.ContentServer;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewContentCrossStitchActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ContentServer server;
    private ActivityController<NewContentCrossStitchActivity> controller;
    private NewContentCrossStitchActivity activity;

    /** A cross-stitch entry on the server: its map and thumbnail, published at timestamp. */
    private void entry(String key, long timestamp) {
        File dir = new File(folder.getRoot(), "talking.dog2.cross-stitch-mini/" + key);
        FileIOUtils.writeFileFromString(new File(dir, "map.txt"), "map of " + key);
        FileIOUtils.writeFileFromString(new File(dir, "thumbnail.png"), "png");
        // The modification time orders the list, so a failed set must fail the test rather than
        // leave the order to chance.
        assertTrue(dir.setLastModified(timestamp));
    }

    /** Lets the main looper and real time pass (the answer comes over a real socket) until done, 10 s at most. */
    public static void waitFor(BooleanSupplier done) {
        // Each round moves the main looper 50 ms of looper time and sleeps 20 ms of real time. 500
        // rounds give about 10 s of real waiting before the final assert fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it; the loop keeps polling.
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private void open() throws IOException {
        server = new ContentServer(folder.getRoot(), 0).start();
        System.setProperty("talking_dog2.new_content_server", server.url());
        Robolectric.setupContentProvider(PicassoProvider.class); // as its manifest entry does on a device
        reopen();
    }

    private void reopen() {
        controller = Robolectric.buildActivity(NewContentCrossStitchActivity.class).setup();
        activity = controller.get();
        // Waiting until child count equals item count makes sure every position has a laid-out
        // view, which cell() reads by index.
        waitFor(() -> activity.gridView.getAdapter() != null
                && activity.gridView.getChildCount() == activity.gridView.getCount());
    }

    private String cell(int position) {
        View child = activity.gridView.getChildAt(position);
        return ((TextView) child.findViewById(R.id.textViewDownload)).getText().toString();
    }

    private NewContentListAdapter adapter() {
        return (NewContentListAdapter) activity.gridView.getAdapter();
    }

    private static String keys() {
        String keys = FileIOUtils.readFile2String(Const.CROSS_STITCH_KEY_FILE);
        // A missing key file reads as null and counts as no downloads.
        return keys == null ? "" : keys;
    }

    @Before
    public void setUp() {
        FileUtils.delete(Const.CROSS_STITCH_KEY_FILE);
        FileUtils.delete(Const.CROSS_STITCH_CONTENT_DIRECTORY);
    }

    @After
    public void tearDown() {
        System.clearProperty("talking_dog2.new_content_server");
        server.stop();
    }

    @Test
    public void listsNewestFirstAndMarksDownloaded() throws IOException {
        entry("cat", 100_000);
        entry("dog", 200_000);
        // Writing cat into the key file before open() is what must make the second cell read
        // Downloaded.
        FileIOUtils.writeFileFromString(Const.CROSS_STITCH_KEY_FILE, "cat;downloaded_1.txt\r\n");
        open();
        // dog has the later timestamp (200,000 ms against 100,000 ms), so it must come first.
        assertEquals("dog", adapter().getItem(0).getKey());
        assertEquals("Download", cell(0));
        assertEquals("Downloaded", cell(1));
    }

    @Test
    public void downloadRecordsTheKey() throws IOException {
        entry("cat", 100_000);
        open();
        activity.gridView.getChildAt(0).findViewById(R.id.textViewDownload).performClick();
        waitFor(() -> keys().startsWith("cat;downloaded_"));
        // Splitting "cat;downloaded_1.txt\r\n" on ';' or '\r' gives ["cat", "downloaded_1.txt",
        // "\n"], so index 1 names the saved file.
        String file = keys().split("[;\r]")[1];
        assertEquals("map of cat", FileIOUtils.readFile2String(Const.CROSS_STITCH_CONTENT_DIRECTORY + file));
    }

    @Test
    public void longPressDeletesADownloadedEntry() throws IOException {
        entry("cat", 100_000);
        FileIOUtils.writeFileFromString(Const.CROSS_STITCH_KEY_FILE, "cat;downloaded_1.txt\r\n");
        FileIOUtils.writeFileFromString(Const.CROSS_STITCH_CONTENT_DIRECTORY + "downloaded_1.txt", "map");
        open();
        activity.gridView.getOnItemLongClickListener()
                .onItemLongClick(activity.gridView, activity.gridView.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", keys());
        assertFalse(new File(Const.CROSS_STITCH_CONTENT_DIRECTORY + "downloaded_1.txt").exists());
        assertEquals("Download", cell(0));
    }

    @Test
    public void failedAnswerShowsTheEmptyText() throws IOException {
        open(); // the server has no list: it answers 404
        assertEquals(View.VISIBLE, activity.textViewEmpty.getVisibility());
    }

    @Test
    public void offlineTheListCachedAnHourAgoShows() throws IOException {
        entry("cat", 100_000);
        open();
        controller.pause().stop().destroy();
        server.stop();
        // the list came an hour ago (its cache entry's times move back), and now there is no network
        File[] cached = new File(activity.getCacheDir(), "responses").listFiles((dir, name) -> name.endsWith(".0"));
        for (File entry : cached)
            FileIOUtils.writeFileFromString(entry, Pattern.compile("(?<=-Millis: )\\d+").matcher(FileIOUtils.readFile2String(entry))
                    .replaceAll(millis -> String.valueOf(Long.parseLong(millis.group()) - 3_600_000)));
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) activity.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        // Clearing both network types leaves no active network for the reopened screen.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        reopen();
        assertEquals(1, activity.gridView.getCount());
        assertEquals("cat", adapter().getItem(0).getKey());
    }

    @Test
    public void resumeRefreshesEveryVisibleCell() throws IOException {
        entry("cat", 100_000);
        entry("dog", 200_000);
        open();
        // setExists changes the items' downloaded state without touching files. Both labels must
        // follow it after pause and resume, which shows resume redraws every visible cell.
        adapter().getItem(0).setExists(true);
        adapter().getItem(1).setExists(true);
        controller.pause().resume();
        assertEquals("Downloaded", cell(0));
        assertEquals("Downloaded", cell(1));
    }
}
