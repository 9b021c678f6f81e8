/*
 * Grabs the drawn back buffer once and writes it as a PNG to external storage. It then tells the
 * Android side through GameEventListener what to do with the file. The first render does all the
 * work, so one instance yields one picture. The wallpaper action writes the wallpaper file and
 * asks for the wallpaper. Any other action writes the screenshot file and makes the gallery call.
 */
package com.mygdx.game.mini_games.cross_stitch;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.mygdx.game.GameEventListener;

import java.util.zip.Deflater;

/**
 * Takes the picture from the screen, once it is drawn, onto external storage for the Android side,
 * then, by the action, asks it to share the picture, share it to Facebook, keep a copy in the
 * gallery, or set it as the wallpaper.
 */
public class ScreenShot extends ApplicationAdapter {
    public static final String SAVE = "save";
    public static final String SHARE = "share";
    public static final String SHARE_FB = "share_fb";
    public static final String WALLPAPER = "wallpaper";
    /**
     * Kept with a leading slash for the gallery call; the write strips it with substring(1) to get
     * a path under external storage.
     */
    public static final String PICTURE = "/CrossStitchMini/screenshot.png";
    public static final String WALLPAPER_PICTURE = "CrossStitchMini/wallpaper/crossStitchWallpaper.png";

    private final GameEventListener listener;
    private final String action;
    private boolean taken;

    public ScreenShot(GameEventListener listener, String action) {
        this.listener = listener;
        this.action = action;
    }

    @Override
    public void render() {
        if (taken) {
            return;
        }
        // Set before the capture, so a write that throws is not retried on the next frame.
        taken = true;
        Pixmap screen = Pixmap.createFromFrameBuffer(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
        if (WALLPAPER.equals(action)) {
            PixmapIO.writePNG(Gdx.files.external(WALLPAPER_PICTURE), screen, Deflater.DEFAULT_COMPRESSION, true);
            listener.coloringSetWallpaper();
        } else {
            PixmapIO.writePNG(Gdx.files.external(PICTURE.substring(1)), screen, Deflater.DEFAULT_COMPRESSION, true);
            listener.coloringAddPhotoToGallery(PICTURE, SHARE.equals(action), SHARE_FB.equals(action), SAVE.equals(action));
        }
        // The Pixmap holds native memory that is only freed here.
        screen.dispose();
    }
}
