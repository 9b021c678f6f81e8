/*
 * Live wallpaper that stretches one PNG from external storage over the whole surface and redraws
 * it roughly every 50 ms while it is visible. The engine decodes the image once when it is created
 * and again each time it becomes visible. onSurfaceChanged resizes the target rectangle. draw()
 * re-posts itself through the Handler, which forms the frame loop. Hiding the wallpaper or
 * destroying its surface removes the pending callback and stops the loop. If the file is missing
 * or cannot be decoded, the bitmap stays null and the frame is filled black.
 */
package com.jalbeza.app.talking_dog2.mini_games.cross_stitch.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.jalbeza.app.talking_dog2.Const;

import java.io.File;

public class PainterWallpaperService extends WallpaperService implements Const {

	/**
	 * Shared by the service; each engine's constructor replaces it with a new default Paint.
	 */
	Paint paint = new Paint();

	@Override
	public Engine onCreateEngine() {
		return new WallpaperPainterEngine();
	}

    private class WallpaperPainterEngine extends Engine implements Const {
		private Handler mHandler = new Handler();
		private boolean mVisible;
		/**
		 * Re-posted by draw() after every frame; removing this Runnable from mHandler is how the
		 * loop is stopped.
		 */
		private Runnable mIteration = new Runnable(){
			public void run(){
				draw();
			}
		};
		
		/**
		 * Field initializers run before the constructor body, so the first decode happens at
		 * engine creation. decodeFile returns null when the file is absent or unreadable.
		 */
		File sd = Environment.getExternalStorageDirectory();
		File image = new File(sd+"/CrossStitchMini/wallpaper/crossStitchWallpaper.png");
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), bmOptions);
		private Rect dst;
		/**
		 * Start time of the current frame, used to shorten the next delay.
		 */
		long lastTime = System.currentTimeMillis();
		private int screenWidth;
		private int screenHeight;
		
		private WallpaperPainterEngine(){
			DisplayMetrics displayMetrics = new DisplayMetrics();
			WindowManager wm=(WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);

			wm.getDefaultDisplay().getMetrics(displayMetrics);

			screenHeight =  displayMetrics.heightPixels;
			screenWidth  =  displayMetrics.widthPixels;
			paint = new Paint();
        	// Covers the full display until onSurfaceChanged supplies the real surface size.
        	dst = new Rect(0, 0, screenWidth, screenHeight);
			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			{
				setOffsetNotificationsEnabled(true);
			}
		}
		
		@Override
		public void onDestroy(){
			mHandler.removeCallbacks(mIteration);
			if(bitmap!=null && !mVisible){
				bitmap.recycle();
			}
			super.onDestroy();
		}
		
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height){
			screenWidth = width;
			screenHeight = height;
        	dst = new Rect(0, 0, screenWidth, screenHeight);
			draw();
		}
		
		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Cleared before removing the callback so that a draw() already running does not
			// schedule another frame.
			mVisible = false;
			mHandler.removeCallbacks(mIteration);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			if(visible){
				File sd = Environment.getExternalStorageDirectory();
				File image = new File(sd+"/CrossStitchMini/wallpaper/crossStitchWallpaper.png");
				BitmapFactory.Options bmOptions = new BitmapFactory.Options();
				// Decoded again on every show, so a file replaced while the wallpaper was hidden
				// appears on the next frame.
				bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), bmOptions);
				draw();
			} else {
				mHandler.removeCallbacks(mIteration);
			}
		}
		
		private void draw(){
			if(mVisible){
				lastTime = System.currentTimeMillis();
				SurfaceHolder holder = getSurfaceHolder();
				Canvas canvas = null;
				try{
					canvas = holder.lockCanvas();
					if(canvas!=null){
						// Clears the previous frame first; without a bitmap the frame is filled
						// black.
						canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						if(bitmap!=null){
				            // A null source rect scales the whole bitmap into dst without keeping
				            // its aspect ratio.
				            canvas.drawBitmap(bitmap, null, dst, paint);
						} else {
							canvas.drawColor(Color.BLACK);
						}
					}
				} finally {
					if(canvas!=null){
						// Done in finally so the surface is released even if drawing throws.
						holder.unlockCanvasAndPost(canvas);
					}
				}
				// The next delay is 50 ms minus the time this frame took, e.g. 20 ms gives a 30 ms
				// delay.
				long frameTime = System.currentTimeMillis() - lastTime;
				if(mVisible){
					// A frame longer than 50 ms gives a negative delay, which Handler treats as
					// zero.
					mHandler.postDelayed(mIteration, 50-frameTime);
				}
			}
		}
	}
}
