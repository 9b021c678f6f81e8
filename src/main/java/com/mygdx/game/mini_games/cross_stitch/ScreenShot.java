package com.mygdx.game.mini_games.cross_stitch;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.mygdx.game.GameEventListener;

/**
 * Turns the stitched work into a picture on external storage for the Android side, then, by the
 * action, asks it to share the picture, share it to Facebook, keep a copy in the gallery, or set it
 * as the wallpaper.
 */
public class ScreenShot extends ApplicationAdapter {
    public static final String SAVE = "save";
    public static final String SHARE = "share";
    public static final String SHARE_FB = "share_fb";
    public static final String WALLPAPER = "wallpaper";
    /**
     * The work as the play screen keeps it, under external storage.
     */
    public static final String WORK = "CrossStitchMini/work.png";
    public static final String PICTURE = "/CrossStitchMini/screenshot.png";
    public static final String WALLPAPER_PICTURE = "CrossStitchMini/wallpaper/crossStitchWallpaper.png";

    private final GameEventListener listener;
    private final String action;

    public ScreenShot(GameEventListener listener, String action) {
        this.listener = listener;
        this.action = action;
    }

    @Override
    public void create() {
        FileHandle work = Gdx.files.external(WORK);
        if (!work.exists()) {
            listener.crossStitchShowToastText("Nothing stitched yet");
        } else if (WALLPAPER.equals(action)) {
            work.copyTo(Gdx.files.external(WALLPAPER_PICTURE));
            listener.coloringSetWallpaper();
        } else {
            work.copyTo(Gdx.files.external(PICTURE.substring(1)));
            listener.coloringAddPhotoToGallery(PICTURE, SHARE.equals(action), SHARE_FB.equals(action), SAVE.equals(action));
        }
    }
}
