package com.jalbeza.app.talking_dog2.activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.jalbeza.app.talking_dog2.Const;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.tools.SoundRecorderListener;
import java.io.IOException;

public class MainActivity extends BaseActivity implements SurfaceHolder.Callback, SoundRecorderListener {

	@BindView(R.id.buttonMusic01)
	Button buttonMusic01;
	@BindView(R.id.buttonMusic02)
	Button buttonMusic02;
	@BindView(R.id.buttonMusic03)
	Button buttonMusic03;
	@BindView(R.id.buttonMusic04)
	Button buttonMusic04;
	@BindView(R.id.buttonMusic05)
	Button buttonMusic05;
	@BindView(R.id.buttonMusic06)
	Button buttonMusic06;
	@BindView(R.id.buttonMusic07)
	Button buttonMusic07;
	@BindView(R.id.buttonMusic08)
	Button buttonMusic08;
	@BindView(R.id.buttonMusic09)
	Button buttonMusic09;
	@BindView(R.id.buttonMusic10)
	Button buttonMusic10;

	@BindView(R.id.buttonMusic11)
	Button buttonMusic11;

	@BindView(R.id.buttonBone)
	Button buttonBone;

	@BindView(R.id.buttonEating)
	Button buttonEating;

	@BindView(R.id.layoutTeeth)
	RelativeLayout layoutTeeth;

	@BindView(R.id.buttonClose)
	Button buttonClose;

	@BindView(R.id.buttonKitchenRight)
	ImageView buttonKitchenRight;

	@BindView(R.id.buttonKitchenLeft)
	ImageView buttonKitchenLeft;

	@BindView(R.id.horizontalScrollViewMusic)
	HorizontalScrollView horizontalScrollViewMusic;

	@BindView(R.id.horizontalScrollViewEating)
	HorizontalScrollView horizontalScrollViewEating;

	@BindView(R.id.bannerContainer)
	RelativeLayout bannerContainer;

	@BindView(R.id.buttonMusic12)
	Button buttonMusic12;
	@BindView(R.id.buttonMusic13)
	Button buttonMusic13;
	@BindView(R.id.buttonMusic14)
	Button buttonMusic14;

	@BindView(R.id.buttonShare)
	Button buttonShare;

	@BindView(R.id.viewTouch01)
	View viewTouch01;

	@BindView(R.id.viewTouch02)
	View viewTouch02;

	@BindView(R.id.viewNight)
	View viewNight;

	@BindView(R.id.viewTouch03a)
	View viewTouch03a;

	@BindView(R.id.viewTouch03b)
	View viewTouch03b;

	@BindView(R.id.viewTouch04a)
	View viewTouch04a;

	@BindView(R.id.viewTouch04b)
	View viewTouch04b;

	@BindView(R.id.layoutLeftButtons)
	LinearLayout layoutLeftButtons;

	@BindView(R.id.layoutRightButtons)
	LinearLayout layoutRightButtons;

	/**
	 * Screen mode that decides which idle sequence playMainAnimation runs and whether finished
	 * clips resume recording.
	 */
	private enum GameState
	{
		MAIN_VIEW,
		KITCHEN_VIEW,
		KITCHEN_ANIMATION,
		MAIN_TEETH,
		MAIN_EATING,
		MAIN_EATING_01
	}

	private GameState gameState;

	private DayState dayState;

	/**
	 * Each holds the R.raw id of the last clip from its group. Resource ids are nonzero, so the
	 * initial 0 never matches and the first pick is always accepted.
	 */
	private int lastPlayed;
	private int lastPlayedHandsAnimation;
	private int lastPlayedStomachAnimation;
	/**
	 * Boxed, so it is null until a night idle sequence first sets it.
	 */
	private Boolean isHamsterSleeping;

	/**
	 * Stops whatever is playing first, then starts the optional sound before the video. A null
	 * sound plays the video alone. Any failure is only logged, so the screen can be left without
	 * an animation.
	 */
	private void playAnimationStill(int video, Integer sound, boolean loop) {
		stopAnimation();
		try {

			if (sound != null) {
				startSound(sound, loop);
			}
			startAnimation(video, null, null);

		} catch (final Exception e) {
			Log.d("talking_dog2", "Failed to play video...", e);
		}
	}

	/**
	 * The paths are built by plain concatenation: arrangementName "a" gives
	 * VIDEO_CONTENT_DIRECTORY + "a.mp4" and, with music, "a.mp3". The directory constant must
	 * therefore end with its own separator.
	 */
	private void playDownloadedAnimation(boolean withMusic, String arrangementName){
		String path = Const.VIDEO_CONTENT_DIRECTORY;
		Uri videoPath = Uri.parse(path + arrangementName + ".mp4");
		if (withMusic)
		{
			Uri soundPath = Uri.parse(path + arrangementName + ".mp3");
			changeButtonsVisibilityDuringMusicAnimation();
			setBannerPosition(bannerContainer, false);
			// In the music branch the sound file and the video play together, with music controls
			// swapped in and the banner moved first.
			playAnimationDuringSound(soundPath, videoPath, null);
		}
		else
		{
			try
				{
				// Entering KITCHEN_ANIMATION hides the kitchen navigation and leaves only the
				// close button. Completion calls close(). If startAnimation throws, the trace is
				// printed but the state and hidden controls stay as set here.
				gameState = GameState.KITCHEN_ANIMATION;
				horizontalScrollViewEating.setVisibility(View.INVISIBLE);
				buttonKitchenRight.setVisibility(View.INVISIBLE);
				buttonKitchenLeft.setVisibility(View.INVISIBLE);
				buttonClose.setVisibility(View.VISIBLE);
				startAnimation(videoPath, new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {

						close();
					}
				}, null);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void playHandsRandomAnimation() {
		// The cases handle seeds 0 to 2, one per hands clip.
		int seed = getRandNumber(0, 2);

		switch (seed) {
			case 0:
				// Repeating the last hands clip is avoided by switching to a random stomach clip,
				// not by re-rolling. The hands history is still updated below only when a hands
				// clip is chosen.
				if (lastPlayedHandsAnimation == R.raw.mp4_13) {
					playStomachRandomAnimation();
				} else {
					try {
						startAnimation(R.raw.mp4_13, new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(final MediaPlayer mp) {
								// The idle loop restarts first. Recording resumes only if the user
								// is still on the main view when the clip ends.
								playMainAnimation(false);
								if(GameState.MAIN_VIEW.equals(gameState)) {
									resumeThreadRecording();
								}
							}
						}, null);
					} catch (IOException e) {
						Log.d("talking_dog2", "Failed to play video...", e);
						playMainAnimation(false);
					}
					// This is recorded even when startAnimation threw, so a failed clip also
					// counts as played.
					lastPlayedHandsAnimation = R.raw.mp4_13;
				}

				break;

			case 1:
				if (lastPlayedHandsAnimation == R.raw.mp4_14) {
					playStomachRandomAnimation();
				} else {
					try {
						startAnimation(R.raw.mp4_14, new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(final MediaPlayer mp) {
								playMainAnimation(false);
								if(GameState.MAIN_VIEW.equals(gameState)) {
									resumeThreadRecording();
								}
							}
						}, null);
					} catch (IOException e) {
						Log.d("talking_dog2", "Failed to play video...", e);
						playMainAnimation(false);
					}
					lastPlayedHandsAnimation = R.raw.mp4_14;
				}

				break;

			case 2:
				if (lastPlayedHandsAnimation == R.raw.mp4_15) {
					playStomachRandomAnimation();
				} else {
					try {
						startAnimation(R.raw.mp4_15, new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(final MediaPlayer mp) {
								playMainAnimation(false);
								if(GameState.MAIN_VIEW.equals(gameState)) {
									resumeThreadRecording();
								}
							}
						}, null);
					} catch (IOException e) {
						Log.d("talking_dog2", "Failed to play video...", e);
						playMainAnimation(false);
					}
					lastPlayedHandsAnimation = R.raw.mp4_15;
				}

				break;
		}
	}

	/**
	 * Restarts the idle loop for the current day and game state. With controlsVisibility true, the
	 * prepared listener starts the player itself and then restores the main controls on the UI
	 * thread. With false, no listener is passed and the controls are left as they are.
	 */
	private void playMainAnimation(boolean controlsVisibility) {
		MediaPlayer.OnPreparedListener onPreparedListener = controlsVisibility ? new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				try {
					mp.start();
				} catch (IllegalStateException e) {
					Log.e("talking_dog2", "Failed to start animation", e);
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						buttonClose.setVisibility(View.GONE);

						horizontalScrollViewMusic.setVisibility(View.VISIBLE);
						checkScrollMusic();
						layoutRightButtons.setVisibility(View.VISIBLE);
						layoutLeftButtons.setVisibility(View.VISIBLE);
						// At night the bone button stays hidden while eating and teeth remain
						// available.
						switch (dayState) {
							case DAY:
								buttonBone.setVisibility(View.VISIBLE);
								buttonEating.setVisibility(View.VISIBLE);
								layoutTeeth.setVisibility(View.VISIBLE);
								break;
							case NIGHT:
								buttonBone.setVisibility(View.GONE);
								buttonEating.setVisibility(View.VISIBLE);
								layoutTeeth.setVisibility(View.VISIBLE);
								break;
						}
						buttonShare.setVisibility(View.VISIBLE);
					}
				});
			}
		} : null;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The night overlay is cleared on every call, before any branch runs.
				viewNight.setVisibility(View.GONE);
			}
		});
		try {
			switch (dayState) {
				case DAY:
					switch (gameState) {
						// MAIN_VIEW falls through to MAIN_EATING, and both play the same idle
						// sequence.
						case MAIN_VIEW:

						case MAIN_EATING: {
							// The day idle clip plays twice in a row. Only then are voice playback
							// and recording cancelled and a random main clip picked.
							startAnimation(R.raw.mp4_3, new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(final MediaPlayer mp) {
									try {
										startAnimation(R.raw.mp4_3, new MediaPlayer.OnCompletionListener() {

											@Override
											public void onCompletion(final MediaPlayer mp) {
												cancelVoicePlaying();
												cancelThreadRecording();
												playMainRandomAnimation();

											}
										}, null);
									} catch (IOException e) {
										Log.d("talking_dog2", "Failed to play video...", e);
									}
								}
							}, onPreparedListener);
						}
						break;

						// Leaving for the kitchen cancels voice and recording before the
						// transition clip. On completion this method runs again. If gameState is
						// still KITCHEN_VIEW then, the transition clip plays again.
						case KITCHEN_VIEW: {
							cancelVoicePlaying();
							cancelThreadRecording();
							startAnimation(R.raw.mp4_25, new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(final MediaPlayer mp) {
									playMainAnimation(false);
								}
							}, null);
						}
						break;

						// KITCHEN_ANIMATION, MAIN_TEETH and MAIN_EATING_01 start no animation
						// here.
						default:
							break;
					}
					break;
				case NIGHT:
					switch (gameState) {
						case MAIN_VIEW:

						case MAIN_EATING: {
							// Any call that reaches the night idle branch marks the hamster as
							// awake.
							isHamsterSleeping = false;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// viewTouch01 is hidden only while eating. On the plain main
									// view it stays as it was, while the other touch areas are
									// always hidden at night.
									if (gameState.equals(GameState.MAIN_EATING)) {
										viewTouch01.setVisibility(View.INVISIBLE);
									}
									viewTouch02.setVisibility(View.INVISIBLE);
									viewTouch03a.setVisibility(View.INVISIBLE);
									viewTouch03b.setVisibility(View.INVISIBLE);
									viewTouch04a.setVisibility(View.INVISIBLE);
									viewTouch04b.setVisibility(View.INVISIBLE);
									buttonBone.setVisibility(View.GONE);
									buttonEating.setVisibility(View.VISIBLE);
									layoutTeeth.setVisibility(View.VISIBLE);
									buttonShare.setVisibility(View.VISIBLE);
								}
							});
							// At night the idle clip plays twice, then mp4_49 follows with voice
							// and recording cancelled. Then the loop restarts, and recording
							// resumes only on the main view.
							startAnimation(R.raw.mp4_48, new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(final MediaPlayer mp) {
									try {
										startAnimation(R.raw.mp4_48, new MediaPlayer.OnCompletionListener() {

											@Override
											public void onCompletion(final MediaPlayer mp) {
												try {
													cancelVoicePlaying();
													cancelThreadRecording();
													startAnimation(R.raw.mp4_49, new MediaPlayer.OnCompletionListener() {
														@Override
														public void onCompletion(MediaPlayer mediaPlayer) {
															playMainAnimation(false);
															if(GameState.MAIN_VIEW.equals(gameState)) {
																resumeThreadRecording();
															}
														}
													}, null);
												} catch (IOException e) {
													Log.d("talking_dog2", "Failed to play video...", e);
													playMainAnimation(false);
												}
											}
										}, null);
									} catch (IOException e) {
										Log.d("talking_dog2", "Failed to play video...", e);
									}
								}
							}, onPreparedListener);
						}
						break;

						case KITCHEN_VIEW: {
							cancelVoicePlaying();
							cancelThreadRecording();
							startAnimation(R.raw.mp4_25, new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(final MediaPlayer mp) {
									playMainAnimation(false);
								}
							}, null);
						}
						break;

						default:
							break;
					}
					break;
			}
		} catch (final Exception e) {
			Log.d("talking_dog2", "Failed to play video...", e);
			playMainAnimation(false);
		}
	}

	/**
	 * The cases handle seeds 0 to 3. A seed matching the previous main clip re-rolls by calling
	 * this method again, so the same clip never plays twice in a row.
	 */
	private void playMainRandomAnimation() {
		int seed = getRandNumber(0, 3);

		switch (seed) {
			case 0:

				if (lastPlayed == R.raw.mp4_4) {

					playMainRandomAnimation();

				} else {

					try {
						startAnimation(R.raw.mp4_4, new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(final MediaPlayer mp) {

								playMainAnimation(false);
								if (GameState.MAIN_VIEW.equals(gameState)) {

									resumeThreadRecording();
								}
							}

						}, null);
					} catch (IOException e) {
						Log.d("talking_dog2", "Failed to play video...", e);
						playMainAnimation(false);
					}
					// Set after the attempt whether or not startAnimation succeeded.
					lastPlayed = R.raw.mp4_4;
				}
				break;

			case 1:
				if (lastPlayed == R.raw.mp4_5) {

					playMainRandomAnimation();

				} else {

					try {
						startAnimation(R.raw.mp4_5, new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(final MediaPlayer mp) {
								playMainAnimation(false);
								if (GameState.MAIN_VIEW.equals(gameState)) {

									resumeThreadRecording();
								}
							}

						}, null);
					} catch (IOException e) {
						Log.d("talking_dog2", "Failed to play video...", e);
						playMainAnimation(false);
					}
					lastPlayed = R.raw.mp4_5;
				}
				break;

			case 2:
				if (lastPlayed == R.raw.mp4_6) {

					playMainRandomAnimation();

				} else {

					try {
						startAnimation(R.raw.mp4_6, new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(final MediaPlayer mp) {
								playMainAnimation(false);
								if (GameState.MAIN_VIEW.equals(gameState)) {

									resumeThreadRecording();
								}
							}

						}, null);
					} catch (IOException e) {
						Log.d("talking_dog2", "Failed to play video...", e);
						playMainAnimation(false);
					}
					lastPlayed = R.raw.mp4_6;
				}
				break;

			case 3:

				if (lastPlayed == R.raw.mp4_1) {
					playMainRandomAnimation();

				} else {

					try {
						startAnimation(R.raw.mp4_1, new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(final MediaPlayer mp) {
								playMainAnimation(false);
								if (GameState.MAIN_VIEW.equals(gameState)) {

									resumeThreadRecording();
								}
							}

						}, null);
					} catch (IOException e) {
						Log.d("talking_dog2", "Failed to play video...", e);
						playMainAnimation(false);
					}
					lastPlayed = R.raw.mp4_1;
				}
				break;
		}
	}

	/**
	 * Same re-roll rule as the main clips, with a separate history. The cases handle seeds 0 to 3.
	 */
	private void playStomachRandomAnimation() {
		int seed = getRandNumber(0, 3);

		switch (seed) {
			case 0:
				if (lastPlayedStomachAnimation == R.raw.mp4_10) {

					playStomachRandomAnimation();

				} else {

					try {
						startAnimation(R.raw.mp4_10, new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(final MediaPlayer mp) {
								playMainAnimation(false);
								if (GameState.MAIN_VIEW.equals(gameState)) {

									resumeThreadRecording();
								}
							}

						}, null);
					} catch (IOException e) {
						Log.d("talking_dog2", "Failed to play video...", e);
						playMainAnimation(false);
					}
					// Updated even when the clip failed to start.
					lastPlayedStomachAnimation = R.raw.mp4_10;
				}
				break;

			case 1:
				if (lastPlayedStomachAnimation == R.raw.mp4_11) {

					playStomachRandomAnimation();

				} else {

					try {
						startAnimation(R.raw.mp4_11, new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(final MediaPlayer mp) {
								playMainAnimation(false);
								if (GameState.MAIN_VIEW.equals(gameState)) {

									resumeThreadRecording();
								}
							}

						}, null);
					} catch (IOException e) {
						Log.d("talking_dog2", "Failed to play video...", e);
						playMainAnimation(false);
					}
					lastPlayedStomachAnimation = R.raw.mp4_11;
				}
				break;

			case 2:
				if (lastPlayedStomachAnimation == R.raw.mp4_12) {

					playStomachRandomAnimation();

				} else {

					try {
						startAnimation(R.raw.mp4_12, new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(final MediaPlayer mp) {
								playMainAnimation(false);
								if (GameState.MAIN_VIEW.equals(gameState)) {

									resumeThreadRecording();
								}
							}

						}, null);
					} catch (IOException e) {
						Log.d("talking_dog2", "Failed to play video...", e);
						playMainAnimation(false);
					}
					lastPlayedStomachAnimation = R.raw.mp4_12;
				}
				break;

			case 3:
				if (lastPlayedStomachAnimation == R.raw.mp4_23) {
					playStomachRandomAnimation();

				} else {

					try {
						startAnimation(R.raw.mp4_23, new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(final MediaPlayer mp) {
								playMainAnimation(false);
								if (GameState.MAIN_VIEW.equals(gameState)) {

									resumeThreadRecording();
								}
							}

						}, null);
					} catch (IOException e) {
						Log.d("talking_dog2", "Failed to play video...", e);
						playMainAnimation(false);
					}
					lastPlayedStomachAnimation = R.raw.mp4_23;
				}
				break;
		}
	}

	/**
	 * Covers the fourteen music buttons and the six touch areas. The bone, eating, share and close
	 * buttons are not affected.
	 */
	private void setButtonsClickable(boolean clickable) {

		buttonMusic01.setClickable(clickable);
		buttonMusic02.setClickable(clickable);
		buttonMusic03.setClickable(clickable);
		buttonMusic04.setClickable(clickable);
		buttonMusic05.setClickable(clickable);
		buttonMusic06.setClickable(clickable);
		buttonMusic07.setClickable(clickable);
		buttonMusic08.setClickable(clickable);
		buttonMusic09.setClickable(clickable);
		buttonMusic10.setClickable(clickable);
		buttonMusic11.setClickable(clickable);
		buttonMusic12.setClickable(clickable);
		buttonMusic13.setClickable(clickable);
		buttonMusic14.setClickable(clickable);
		viewTouch01.setClickable(clickable);
		viewTouch02.setClickable(clickable);
		viewTouch03a.setClickable(clickable);
		viewTouch03b.setClickable(clickable);
		viewTouch04a.setClickable(clickable);
		viewTouch04b.setClickable(clickable);
	}
}
