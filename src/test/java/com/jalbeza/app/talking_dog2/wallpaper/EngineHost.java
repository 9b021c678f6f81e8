/*
 * Lets a test run a WallpaperService.Engine without the system. attach fills the engine's private
 * fields by reflection so that onCreate and drawing can work, and drawn reads back what was
 * painted on the surface it handed over.
 */
package com.jalbeza.app.talking_dog2.wallpaper;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;

import com.android.internal.os.HandlerCaller;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

/**
 * Does for an engine what the system's attach does (Robolectric's WallpaperManager cannot run the
 * real one): a host saying it is no preview, a message handler, and a surface to draw on.
 */
public class EngineHost {

    public static Surface attach(WallpaperService.Engine engine) throws Exception {
        // Gives the engine a new, unbacked surface when the test doesn't supply one.
        return attach(engine, new Surface(new SurfaceTexture(0)));
    }

    public static Surface attach(WallpaperService.Engine engine, Surface surface) throws Exception {
        Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Object unsafe = theUnsafe.get(null);
        // allocateInstance makes the wrapper without running any constructor, so every field it
        // has keeps its default of null, false or zero.
        Object host = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe,
                Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", host);
        ReflectionHelpers.setField(engine, "mCaller",
                new HandlerCaller(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), msg -> { }, true));
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        ReflectionHelpers.setField(engine.getSurfaceHolder(), "mSurface", surface);
        // This is the same Surface that was passed in, so the test can hand it to drawn later.
        return surface;
    }

    /** What was drawn on the surface (legacy graphics mode). */
    public static String drawn(Surface surface) {
        // The surface's shadow keeps the canvas it gave out. ShadowCanvas then describes, as text,
        // the calls that drew on it.
        Canvas canvas = ReflectionHelpers.getField(Shadow.extract(surface), "canvas");
        return Shadow.<org.robolectric.shadows.ShadowCanvas>extract(canvas).getDescription();
    }
}
