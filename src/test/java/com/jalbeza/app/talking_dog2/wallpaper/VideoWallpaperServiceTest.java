/*
 * Tests the video wallpaper engine without a device. Robolectric's MediaPlayer shadow is set up so
 * every clip is known and prepares at once, and every player created is recorded in order. Each
 * engine is attached by EngineHost before onCreate. The tests check which clip and sound play,
 * that hiding one engine ends only its own player, and that a double tap opens the settings.
 */
package com.jalbeza.app.talking_dog2.wallpaper;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.jalbeza.app.talking_dog2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoWallpaperServiceTest {

    /**
     * Players are added in creation order, so the assertions pick them by index.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private VideoWallpaperService service;
    private WallpaperService.Engine engine;

    @Before
    public void setUp() throws Exception {
        // a raw clip is told apart by where it starts in the resources file
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        // Every data source is said to last 1000 ms and to have no preparation delay, so prepare
        // finishes without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        service = Robolectric.setupService(VideoWallpaperService.class);
        engine = create();
    }

    private WallpaperService.Engine create() throws Exception {
        // onCreate must run only after EngineHost.attach has filled in what the system would
        // provide. Each call gives a separate engine on the same service.
        WallpaperService.Engine created = service.onCreateEngine();
        EngineHost.attach(created);
        created.onCreate(created.getSurfaceHolder());
        return created;
    }

    @Test
    public void playsTheChosenBackgroundAndItsSound() throws Exception {
        // commit writes synchronously, so the engine reads the new values when it becomes visible.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("PREF_SELECTED_VIDEO", "Background 2").putBoolean("prefSettingsSound", true).commit();

        engine.onVisibilityChanged(true);
        // Runs the work that becoming visible left on the main looper, which is where the players
        // get created and started.
        shadowOf(getMainLooper()).idle();

        AssetFileDescriptor clip = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(R.raw.mp4_20);
        // The clip is known only by its start offset, which the transform in setUp turns into
        // "raw@" plus that offset.
        assertEquals(DataSource.toDataSource("raw@" + clip.getStartOffset()), shadowOf(players.get(0)).getDataSource());
        assertEquals(R.raw.sound06, shadowOf(players.get(1)).getSourceResId());
        // Every player, video and sound alike, must be both playing and looping.
        for (MediaPlayer player : players) assertTrue(player.isPlaying() && player.isLooping());
    }

    @Test
    public void hidingOneEngineLeavesTheOthersVideoPlaying() throws Exception {
        // A second engine on the same service, created like the first.
        WallpaperService.Engine preview = create();
        engine.onVisibilityChanged(true);
        preview.onVisibilityChanged(true);
        shadowOf(getMainLooper()).idle();

        engine.onVisibilityChanged(false);
        // The test expects player 0 to belong to engine and player 1 to preview. Hiding engine
        // must end its own player and leave the other one playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertTrue(players.get(1).isPlaying());
    }

    @Test
    public void doubleTapOpensTheSettings() {
        long t = SystemClock.uptimeMillis();
        // Two taps 150 ms apart at the same point, each lifted 50 ms after it went down. Both fall
        // within Android's usual double-tap timeout of 300 ms.
        for (long at : new long[] {t, t + 150}) {
            engine.onTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
            engine.onTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        }

        // The engine starts the activity from the application context, so the intent is recorded
        // on the application.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPreferenceActivity.class.getName(), started.getComponent().getClassName());
    }
}
