/*
 * Plays a looping video as the live wallpaper, optionally with a looping sound, both picked from
 * the "Background N" value in default shared preferences. The service creates one engine per
 * wallpaper instance or preview. Whenever an engine becomes visible it builds fresh players in
 * prepareVideo and startSound. When hidden or destroyed it stops and releases them. A double tap,
 * recognised by a gesture detector built in the engine's onCreate, can open the preference screen.
 */
package com.jalbeza.app.talking_dog2.wallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Build;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.jalbeza.app.talking_dog2.Const;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.helpers.VideoHelper;

/**
 * Each engine (the live wallpaper, a preview) has its own video and sound players.
 */
public class VideoWallpaperService extends WallpaperService implements Const {

	/**
	 * Held by the service rather than the engine, so each engine's onCreate replaces it and
	 * touches from every engine feed the most recently created detector.
	 */
	private GestureDetector mGestureDetector;

 	@Override
	public Engine onCreateEngine() {
		return new VideoWallpaperServiceEngine();
	}

	private class VideoWallpaperServiceEngine extends Engine {

		/**
		 * Replaced by a new player on every visible transition and released, but not cleared, when
		 * hidden.
		 */
		private MediaPlayer mediaPlayerVideo = null;
		/**
		 * Null whenever no sound is playing; stopSound resets it so repeated stops do nothing.
		 */
		private MediaPlayer mediaPlayerSound = null;

		@Override
		public void onCreate(final SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);

			// Push buffers let MediaPlayer draw into the surface on older platforms; from API 11
			// the call is ignored.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			// Without this, onTouchEvent below would receive no events and the double tap could
			// never fire.
			setTouchEventsEnabled(true);

			final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

			mGestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDoubleTap(MotionEvent e) {
					// The shortcut is on unless the user has turned it off.
					if (preferences.getBoolean("prefSettingsShortcut", true)) {
						Intent intent = new Intent(getApplicationContext(), VideoPreferenceActivity.class);
						intent.setAction("com.jalbeza.app.talking_dog2.wallpaper.SKIP_ADS");
						// A service context has no task of its own, so starting an activity from
						// it needs this flag.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
					return true;
				}
			});
		}

		@Override
		public void onDestroy() {
			super.onDestroy();

			if (mediaPlayerVideo != null) {
				mediaPlayerVideo.release();
			}
			stopSound();
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);

			// Feeds the shared detector so onDoubleTap above can fire.
			mGestureDetector.onTouchEvent(event);
		}

		// starts video and sound when the wallpaper becomes visible, releases them when hidden
		@Override
		public void onVisibilityChanged(boolean onScreen) {

			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			String currentVideo = preferences.getString("PREF_SELECTED_VIDEO", "Background 1");
			// Strips the prefix, so "Background 2" gives 2 and selects sound06; numbers outside
			// 1–3 play no sound.
			int selectedSound = Integer.valueOf(currentVideo.replaceAll("Background ", ""));
			boolean soundEnabled = preferences.getBoolean("prefSettingsSound", false);

			Log.d("talking_dog2", "onVisibilityChanged: " + onScreen + " sound: " + soundEnabled + " selectedSound: " + selectedSound);

			if (onScreen) {
				prepareVideo();

				if (soundEnabled) {
					switch(selectedSound) {
						case 1:
							startSound(R.raw.sound05);
							break;
						case 2:
							startSound(R.raw.sound06);
							break;
						case 3:
							startSound(R.raw.sound07);
							break;
						default:
							break;
					}
				} else {
					stopSound();
				}
			} else {
				// Only a playing video is stopped, but the finally block releases the player
				// either way.
				try {
					if (mediaPlayerVideo != null && mediaPlayerVideo.isPlaying()) {
						mediaPlayerVideo.stop();

						Log.d("talking_dog2", "Media mediaPlayerVideo stopped...");
					}
				} catch (IllegalStateException state) {
					Log.e("talking_dog2", "Media mediaPlayerVideo not playing...", state);
				} finally {
					if (mediaPlayerVideo != null) {
						mediaPlayerVideo.release();
					}
				}

				stopSound();
			}
		}

		private void prepareVideo() {
			try {
				// Created before the preview check, so the old-API preview path returns with this
				// player still idle.
				mediaPlayerVideo = new MediaPlayer();

				final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

				int whichVideo;

				if (isPreview()) {
					// draw the launcher icon as preview, only below API 14
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						SurfaceHolder holder = getSurfaceHolder();
						Canvas canvas = null;
						try {
							// A null dirty rect locks the whole surface for the icon drawing.
							canvas = getSurfaceHolder().lockCanvas(null);
							synchronized (holder) {
								Bitmap forPreview = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
								canvas.drawColor(Color.BLACK);
								canvas.drawBitmap(forPreview, 10, 10, new Paint());
							}
						} catch(Exception e) {
							Log.e("talking_dog2", "Failed to prepare video", e);
						} finally {
							if (canvas != null) {
								holder.unlockCanvasAndPost(canvas);
							}
						}
						return;
					}
				}

				String currentVideo = preferences.getString("PREF_SELECTED_VIDEO", "Background 1");
				// VideoHelper maps the stored background name to a raw video resource id.
				whichVideo = VideoHelper.getVideoForBackground(currentVideo);

				// The descriptor is closed right after setDataSource, which has already taken the
				// offset and length it needs.
				try (AssetFileDescriptor afd = getResources().openRawResourceFd(whichVideo)) {
					mediaPlayerVideo.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				} catch(Exception e) {
					Log.e("talking_dog2", e.getMessage(), e);
				}

				mediaPlayerVideo.setDisplay(new VideoSurfaceHolder(getSurfaceHolder()));
				mediaPlayerVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mediaPlayerVideo, int what, int extra) {
						return false;
					}
				});
				// Looping playback starts from the prepared callback rather than right after
				// prepare().
				mediaPlayerVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mediaPlayerVideo) {
						mediaPlayerVideo.setLooping(true);
						mediaPlayerVideo.start();
					}
				});
				// A failure here, or earlier in setup, is only logged, leaving the wallpaper
				// without video.
				mediaPlayerVideo.prepare();
			} catch (Exception e) {
				Log.e("talking_dog2", "error", e);
			}
		}

		private void startSound(int resId) {
			// Releasing the previous player first keeps a single sound playing when the wallpaper
			// becomes visible repeatedly.
			if (mediaPlayerSound != null) {
				mediaPlayerSound.release();
			}

			mediaPlayerSound  = MediaPlayer.create(getApplicationContext(), resId);
			mediaPlayerSound.setLooping(true);
			mediaPlayerSound.start();
		}

		private void stopSound() {
			if (mediaPlayerSound != null) {
				// stop() throws IllegalStateException in states that do not allow it. Catching it
				// lets release() still run.
				try {
					mediaPlayerSound.stop();
				} catch (IllegalStateException e) {
					Log.e("talking_dog2", "Error stopSound()..", e);
				}

				mediaPlayerSound.release();
				mediaPlayerSound = null;
			}
		}
	}
}
