/*
 * Saves a 4×4 PNG at the cross-stitch wallpaper path and creates the wallpaper engine. It attaches
 * the engine to a surface through EngineHost and makes it visible, then checks that the drawing
 * record of that surface names the picture's file.
 */
package com.jalbeza.app.talking_dog2.mini_games.cross_stitch.wallpaper;

import android.graphics.Bitmap;
import android.os.Environment;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;

import com.jalbeza.app.talking_dog2.wallpaper.EngineHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PainterWallpaperServiceTest {

    @Test
    public void drawsTheSavedPicture() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "CrossStitchMini/wallpaper/crossStitchWallpaper.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WallpaperService.Engine engine = Robolectric.setupService(PainterWallpaperService.class).onCreateEngine();
        Surface screen = EngineHost.attach(engine);

        engine.onVisibilityChanged(true);

        // The drawing record is also the failure message, so a failed run shows what was drawn.
        assertTrue(EngineHost.drawn(screen), EngineHost.drawn(screen).contains(picture.getPath()));
    }
}
