/*
 * Wraps an existing SurfaceHolder and passes calls through to it unchanged, with the one exception
 * marked below. Code that expects a SurfaceHolder can be given this wrapper in place of the
 * original.
 */
package com.jalbeza.app.talking_dog2.wallpaper;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public class VideoSurfaceHolder implements SurfaceHolder {

    private SurfaceHolder surfaceHolder;

    /**
     * Every method after the constructor dereferences this holder, so it must not be null.
     */
    public VideoSurfaceHolder(SurfaceHolder surfaceHolder) {

        this.surfaceHolder = surfaceHolder;

    }

    public void setKeepScreenOn(boolean keepScreenOn) {

        // Not forwarded to the wrapped holder

    }

    public Canvas lockCanvas() {

        // Each lock must be paired with unlockCanvasAndPost, which also goes straight to the
        // wrapped holder.
        return surfaceHolder.lockCanvas();

    }


    public Canvas lockCanvas(Rect dirty) {

        return surfaceHolder.lockCanvas(dirty);

    }


    public void unlockCanvasAndPost(Canvas canvas) {

        surfaceHolder.unlockCanvasAndPost(canvas);

    }


    public Rect getSurfaceFrame() {

        return surfaceHolder.getSurfaceFrame();

    }


    public void addCallback(Callback callBack) {

        surfaceHolder.addCallback(callBack);

    }


    public Surface getSurface() {

        return surfaceHolder.getSurface();

    }


    public void setFixedSize(int width, int height) {

        surfaceHolder.setFixedSize(width, height);

    }


    public void removeCallback(Callback callBack) {

        surfaceHolder.removeCallback(callBack);

    }


    public boolean isCreating() {

        return surfaceHolder.isCreating();

    }


    public void setType(int type) {

        surfaceHolder.setType(type);

    }


    public void setSizeFromLayout() {

        surfaceHolder.setSizeFromLayout();

    }


    public void setFormat(int format) {

        surfaceHolder.setFormat(format);

    }

}
