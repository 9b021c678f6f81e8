package com.jalbeza.app.talking_dog2.activities;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.jalbeza.app.talking_dog2.Const;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.interfaces.ActionInterface;
import com.jalbeza.app.talking_dog2.listeners.OnAnimationEndListener;
import com.jalbeza.app.talking_dog2.mini_games.coloring.ToolsNewContent;
import com.jalbeza.app.talking_dog2.tools.Analytics;
import com.jalbeza.app.talking_dog2.tools.SoundRecorderListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.io.IOException;
import java.util.Random;

public class MainActivity extends BaseActivity implements SurfaceHolder.Callback, SoundRecorderListener {

    private Context mContext;

    private GameState gameState;

    private Boolean isThreadRecordingStarted;
    private int buttonWidth;

    private MediaPlayer mediaPlayerSound;

    private CountDownTimer countDownTimerEating;

    private DailyReward dailyReward;

    @BindView(R.id.relativeLayoutMain) RelativeLayout relativeLayoutMain;
    @BindView(R.id.bannerContainer) RelativeLayout bannerContainer;
    @BindView(R.id.layoutLeftButtons) LinearLayout layoutLeftButtons;
    @BindView(R.id.layoutRightButtons) LinearLayout layoutRightButtons;
    @BindView(R.id.buttonClose) Button buttonClose;
    @BindView(R.id.horizontalScrollViewMusic) HorizontalScrollView horizontalScrollViewMusic;
    @BindView(R.id.horizontalScrollViewEating) HorizontalScrollView horizontalScrollViewEating;
    @BindView(R.id.buttonMusicIcon04) Button buttonMusicIcon04;
    @BindView(R.id.buttonMusicIcon05) Button buttonMusicIcon05;
    @BindView(R.id.buttonMusicIcon06) Button buttonMusicIcon06;
    @BindView(R.id.buttonMusicIcon07) Button buttonMusicIcon07;
    @BindView(R.id.buttonMusicIcon08) Button buttonMusicIcon08;
    @BindView(R.id.buttonMusicIcon09) Button buttonMusicIcon09;
    @BindView(R.id.buttonMusicIcon10) Button buttonMusicIcon10;
    @BindView(R.id.buttonMusicIcon11) Button buttonMusicIcon11;
    @BindView(R.id.buttonMusicIcon12) Button buttonMusicIcon12;
    @BindView(R.id.buttonMusicIcon13) Button buttonMusicIcon13;
    @BindView(R.id.buttonMusicIcon14) Button buttonMusicIcon14;
    @BindView(R.id.buttonMusicRight) ImageView buttonMusicRight;
    @BindView(R.id.buttonMusicLeft) ImageView buttonMusicLeft;
    @BindView(R.id.buttonKitchenRight) ImageView buttonKitchenRight;
    @BindView(R.id.buttonKitchenLeft) ImageView buttonKitchenLeft;
    @BindView(R.id.viewTouch01) View viewTouch01;
    @BindView(R.id.viewTouch02) View viewTouch02;
    @BindView(R.id.viewTouch03a) View viewTouch03a;
    @BindView(R.id.viewTouch03b) View viewTouch03b;
    @BindView(R.id.viewTouch04a) View viewTouch04a;
    @BindView(R.id.viewTouch04b) View viewTouch04b;
    @BindView(R.id.layoutEatingButtons) RelativeLayout layoutEatingButtons;
    @BindView(R.id.relativeLayoutCounter) RelativeLayout relativeLayoutCounter;
    @BindView(R.id.buttonNotiffTeth) Button buttonNotiffTeth;
    @BindView(R.id.linearLayoutCounterTeeth) LinearLayout linearLayoutCounterTeeth;
    @BindView(R.id.layoutDailyReward) RelativeLayout layoutDailyReward;

    private Boolean isMusicAnimation;
    private boolean isCloseActive;

    /**
     * Closing from a state steps back one level. KITCHEN_ANIMATION returns to KITCHEN_VIEW,
     * MAIN_EATING_01 returns to MAIN_EATING, and the other states return to MAIN_VIEW, or leave
     * the activity from MAIN_VIEW.
     */
    private enum GameState {
        MAIN_VIEW, KITCHEN_VIEW, KITCHEN_ANIMATION,
        MAIN_TEETH, MAIN_EATING, MAIN_EATING_01
    }

    private void checkMusicPackages() {
        checkButtonAnimation(true, "anim_music_04", buttonMusicIcon04, "-KuGrcZQD6PAD9vogqH4");
        checkButtonAnimation(true, "anim_music_05", buttonMusicIcon05, "-KtM17PGp3t6EszO7lhu");
        checkButtonAnimation(true, "anim_music_06", buttonMusicIcon06, "-KtM25xcKofrC11gGBXF");
        checkButtonAnimation(true, "anim_music_07", buttonMusicIcon07, "-Kxm2QU6YeC1LYxf08ia");
        checkButtonAnimation(true, "anim_music_08", buttonMusicIcon08, "-Kxm1HmidJh469gl0j-h");
        checkButtonAnimation(true, "anim_music_09", buttonMusicIcon09, "-KtW1eez4Bk33Z4EldJT");
        checkButtonAnimation(true, "anim_music_10", buttonMusicIcon10, "-KtM4-NJ-7pRUFOn_S1x");
        checkButtonAnimation(true, "anim_music_11", buttonMusicIcon11, "-KtM49CnKtpT7IWoNNT0");
        checkButtonAnimation(true, "anim_music_12", buttonMusicIcon12, "-KtM4FbQcx3pOjXcUZMk");
        checkButtonAnimation(true, "anim_music_13", buttonMusicIcon13, "-KtM4MC6zy3-VMTjeN3f");
        checkButtonAnimation(true, "anim_music_14", buttonMusicIcon14, "-Kxm2wONlnTK5lqlhtn_");
    }

    private void checkScrollEating() {
        int posX = horizontalScrollViewEating.getScrollX();
        // Example: with buttonWidth 100, a scroll of 390 px or more counts as the right end and
        // hides the right arrow. At exactly 0 only the right arrow shows; anywhere in between both
        // show.
        if (posX >= (buttonWidth * 3.9f)) {
            buttonKitchenRight.setVisibility(View.INVISIBLE);
            buttonKitchenLeft.setVisibility(View.VISIBLE);
        } else if (posX == 0) {
            buttonKitchenRight.setVisibility(View.VISIBLE);
            buttonKitchenLeft.setVisibility(View.INVISIBLE);
        } else {
            buttonKitchenRight.setVisibility(View.VISIBLE);
            buttonKitchenLeft.setVisibility(View.VISIBLE);
        }
    }

    private void checkScrollMusic() {
        int posX = horizontalScrollViewMusic.getScrollX();
        // Same rule as the eating list with a threshold of 8.9 button widths. For example,
        // buttonWidth 100 hides the right arrow from 890 px on.
        if (posX >= (buttonWidth * 8.9f)) {
            buttonMusicRight.setVisibility(View.INVISIBLE);
            buttonMusicLeft.setVisibility(View.VISIBLE);
        } else if (posX == 0) {
            buttonMusicRight.setVisibility(View.VISIBLE);
            buttonMusicLeft.setVisibility(View.INVISIBLE);
        } else {
            buttonMusicRight.setVisibility(View.VISIBLE);
            buttonMusicLeft.setVisibility(View.VISIBLE);
        }
    }

    // ########## CLOSING METHODS

    private void close() {
        // Re-entry guard. The flag is cleared at once and set again only when the step finishes.
        // For the interstitial cases that happens inside the fade callback, so repeated back
        // presses during the fade are ignored.
        if (!isCloseActive) return;
        isCloseActive = false;
        switch (gameState) {
            case MAIN_VIEW:
                // During a music animation, closing only restores the main view and keeps the
                // activity open. The flag is restored right away because nothing here waits for a
                // callback.
                if (isMusicAnimation) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewTouch01.setVisibility(View.VISIBLE);
                            viewTouch02.setVisibility(View.VISIBLE);
                            viewTouch03a.setVisibility(View.VISIBLE);
                            viewTouch03b.setVisibility(View.VISIBLE);
                            viewTouch04a.setVisibility(View.VISIBLE);
                            viewTouch04b.setVisibility(View.VISIBLE);
                        }
                    });
                    changeButtonsVisibilityDuringMusicAnimation();
                } else {
                    Analytics.logMainViewClick(mContext, Analytics.MainViewClickBackPressed);
                    cancelThreadRecording();
                    buttonClose.setVisibility(View.GONE);
                    Log.v("talking_dog2", "debug: 6");
                    // Leaving the activity goes through the exit interstitial. Recording is
                    // cancelled first so it does not keep running behind the ad.
                    showInterstitialOnExitActivity(relativeLayoutMain);
                }
                isCloseActive = true;
                break;
            case KITCHEN_VIEW:
                Analytics.logKitchenClick(mContext, Analytics.KitchenClickBackPressed);
                stopSound();
                buttonClose.setVisibility(View.GONE);
                showInterstitialWithFade(relativeLayoutMain, new ActionInterface() {
                    @Override
                    public void startAction() {
                        Log.v("talking_dog2", "debug: 2");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gameState = GameState.MAIN_VIEW;
                                horizontalScrollViewMusic.setVisibility(View.VISIBLE);
                                checkScrollMusic();
                                layoutRightButtons.setVisibility(View.VISIBLE);
                                layoutLeftButtons.setVisibility(View.VISIBLE);
                                horizontalScrollViewEating.setVisibility(View.INVISIBLE);
                                buttonKitchenRight.setVisibility(View.INVISIBLE);
                                buttonKitchenLeft.setVisibility(View.INVISIBLE);
                                horizontalScrollViewEating.setVisibility(View.INVISIBLE);
                                viewTouch01.setVisibility(View.VISIBLE);
                                viewTouch02.setVisibility(View.VISIBLE);
                                viewTouch03a.setVisibility(View.VISIBLE);
                                viewTouch03b.setVisibility(View.VISIBLE);
                                viewTouch04a.setVisibility(View.VISIBLE);
                                viewTouch04b.setVisibility(View.VISIBLE);
                                buttonClose.setVisibility(View.GONE);
                                setTextViewMainParams(false);
                                playMainAnimation(false);
                                setBannerPosition(bannerContainer, false);
                                isCloseActive = true;
                            }
                        });
                    }
                }, Integer.valueOf(FirebaseRemoteConfig.getInstance().getString("interstitial_ad_freq")));
                break;
            case KITCHEN_ANIMATION:
                // Ending a kitchen animation skips the interstitial and just shows the food list
                // again.
                horizontalScrollViewEating.setVisibility(View.VISIBLE);
                checkScrollEating();
                gameState = GameState.KITCHEN_VIEW;
                playMainAnimation(false);
                isCloseActive = true;
                break;
            case MAIN_TEETH:
                if (countDownTimerEating != null) {
                    countDownTimerEating.cancel();
                    countDownTimerEating = null;
                }
                stopSound();
                buttonNotiffTeth.setVisibility(View.GONE);
                buttonClose.setVisibility(View.GONE);
                showInterstitialWithFade(relativeLayoutMain, new ActionInterface() {
                    @Override
                    public void startAction() {
                        Log.v("talking_dog2", "debug: 3");
                        // The state is switched before the UI is restored on the UI thread. Code
                        // that reads gameState may therefore see MAIN_VIEW while the teeth views
                        // are still showing.
                        gameState = GameState.MAIN_VIEW;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                horizontalScrollViewMusic.setVisibility(View.VISIBLE);
                                checkScrollMusic();
                                layoutRightButtons.setVisibility(View.VISIBLE);
                                layoutLeftButtons.setVisibility(View.VISIBLE);
                                viewTouch01.setVisibility(View.VISIBLE);
                                viewTouch02.setVisibility(View.VISIBLE);
                                viewTouch03a.setVisibility(View.VISIBLE);
                                viewTouch03b.setVisibility(View.VISIBLE);
                                viewTouch04a.setVisibility(View.VISIBLE);
                                viewTouch04b.setVisibility(View.VISIBLE);
                                buttonClose.setVisibility(View.GONE);
                                linearLayoutCounterTeeth.setVisibility(View.GONE);
                                playMainAnimation(false);
                                isCloseActive = true;
                            }
                        });
                        setBannerPosition(bannerContainer, false);
                    }
                }, Integer.valueOf(FirebaseRemoteConfig.getInstance().getString("interstitial_ad_freq")));
                break;
            case MAIN_EATING_01:
                if (countDownTimerEating != null) {
                    countDownTimerEating.cancel();
                    countDownTimerEating = null;
                }
                stopSound();
                buttonClose.setVisibility(View.GONE);
                showInterstitialWithFade(relativeLayoutMain, new ActionInterface() {
                    @Override
                    public void startAction() {
                        Log.v("talking_dog2", "debug: 4");
                        // Going back from MAIN_EATING_01 returns to MAIN_EATING rather than
                        // MAIN_VIEW, so the eating buttons are shown again. A second close is
                        // needed to fade them out.
                        gameState = GameState.MAIN_EATING;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                horizontalScrollViewMusic.setVisibility(View.VISIBLE);
                                checkScrollMusic();
                                layoutRightButtons.setVisibility(View.VISIBLE);
                                layoutLeftButtons.setVisibility(View.VISIBLE);
                                viewTouch01.setVisibility(View.VISIBLE);
                                viewTouch02.setVisibility(View.VISIBLE);
                                viewTouch03a.setVisibility(View.VISIBLE);
                                viewTouch03b.setVisibility(View.VISIBLE);
                                viewTouch04a.setVisibility(View.VISIBLE);
                                viewTouch04b.setVisibility(View.VISIBLE);
                                buttonClose.setVisibility(View.GONE);
                                relativeLayoutCounter.setVisibility(View.GONE);
                                layoutEatingButtons.setVisibility(View.VISIBLE);
                                playMainAnimation(false);
                                isCloseActive = true;
                            }
                        });
                        setBannerPosition(bannerContainer, false);
                    }
                }, Integer.valueOf(FirebaseRemoteConfig.getInstance().getString("interstitial_ad_freq")));
                break;
            case MAIN_EATING:
                // The state changes at once, but the eating buttons stay visible until the
                // fade-out ends.
                gameState = GameState.MAIN_VIEW;
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        layoutEatingButtons.setVisibility(View.GONE);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                layoutEatingButtons.startAnimation(animation);
                isCloseActive = true;
                break;
            default:
                break;
        }
    }

    //########## DOWNLOAD AND PLAY VIDEO/SOUND

    private void downloadAction(String id1, String packageId, String url, String name, String soundUrl) {
        // The file name is the text after the last slash. A URL without a slash has lastIndexOf
        // -1, so the whole URL becomes the name.
        String videoFileName = url.substring(url.lastIndexOf("/") + 1);
        // Stays null when there is no sound URL, and the download task receives null for both
        // sound arguments.
        String soundFileName = null;
        if (soundUrl != null) {
            soundFileName = soundUrl.substring(soundUrl.lastIndexOf("/") + 1);
        }
        new DownloadVideoWithSound(id1, url, videoFileName, soundUrl, soundFileName).execute();
    }

    // ########## SUB METHODS

    private int getRandNumber(int min, int max) {
        // Both bounds are inclusive. For example, min 1 and max 3 give nextInt(3) + 1, which is 1,
        // 2 or 3. If max is less than min the bound is not positive and nextInt throws
        // IllegalArgumentException.
        return new Random().nextInt((max - min) + 1) + min;
    }

    private long getSoundDuration(int sound) {
        // MediaPlayer.create returns null when the resource cannot be prepared. The duration is
        // then reported as 0 ms.
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), sound);
        if (mp != null) {
            int duration = mp.getDuration();
            // The player is only used to read the length in milliseconds, so it is released at
            // once.
            mp.release();
            return duration;
        }
        return 0;
    }

    private void hideDailyReward() {
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutDailyReward.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        layoutDailyReward.startAnimation(anim);
        // The reward is added as soon as the fade starts, not when it ends. The reference is then
        // dropped so the same reward cannot be added twice through this field.
        addDailyReward();
        dailyReward = null;
    }

    //########## SUBMETHODS

    private void integrateNewContentSound(String contentId, String fileName) {
        // The split is on a literal dot. The second piece is used as the extension, so "clip.mp4"
        // with id "x" becomes "x.mp4", and "a.b.mp4" gives "x.b". A name without a dot throws
        // ArrayIndexOutOfBoundsException.
        String[] filePath = fileName.split("\\.");
        String newFileName = contentId + "." + filePath[1];
        FileUtils.move(Const.VIDEO_TEMP_CACHE_DIRECTORY + fileName, Const.VIDEO_CONTENT_DIRECTORY + newFileName);
    }

    private void integrateNewContentVideo(String contentId, String fileName) {
        String[] filePath = fileName.split("\\.");
        String newFileName = contentId + "." + filePath[1];

        // register the new content key
        if (contentId != null) {
            // The key is registered only for a non-null id. The file is moved in either case.
            ToolsNewContent.addContentKey(contentId, Const.VIDEO_KEY_FILES, newFileName);
        }
        FileUtils.move(Const.VIDEO_TEMP_CACHE_DIRECTORY + fileName, Const.VIDEO_CONTENT_DIRECTORY + newFileName);
    }

    private void playAnimationDuringSound(final int sound, final int animation, final OnAnimationEndListener onAnimationEndListener) {
        // Voice playback, recording and the current animation are stopped first, so only this
        // sound and video run.
        cancelVoicePlaying();
        cancelThreadRecording();
        stopAnimation();
        try {
            // Only mp4_2 and mp4_2b get a video completion listener. It restarts the clip while
            // the sound has more than 200 ms left, and otherwise returns to the main animation.
            // The other clips play once, and the main animation resumes when the sound ends.
            startAnimation(animation, animation == R.raw.mp4_2 || animation == R.raw.mp4_2b ? new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // While a music animation runs, the end of the video does nothing. Restoring
                    // the views is left to the sound completion listener.
                    if (!isMusicAnimation) {
                        if (mediaPlayerSound != null && mediaPlayerSound.isPlaying() && (mediaPlayerSound.getDuration() - mediaPlayerSound.getCurrentPosition()) > 200) {
                            mp.start();
                        } else {
                            playMainAnimation(false);
                        }
                    }
                }
            } : null, new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    try {
                        // 1. start animation
                        mediaPlayer.start();
                        // 2. start music
                        startSound(sound, false);
                        // set final actions on finish sound
                        mediaPlayerSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                if (isMusicAnimation) {
                                    changeButtonsVisibilityDuringMusicAnimation();
                                } else if (!(animation == R.raw.mp4_2 || animation == R.raw.mp4_2b)) {
                                    playMainAnimation(false);
                                }
                                if (onAnimationEndListener != null) {
                                    onAnimationEndListener.onAnimationEnd();
                                }

                                // Listening resumes only in the main view and outside a music
                                // animation. The thread is started the first time and resumed
                                // after that.
                                if (GameState.MAIN_VIEW.equals(gameState) && !isMusicAnimation) {
                                    // start recording
                                    if (!isThreadRecordingStarted) {
                                        startThreadRecording();
                                        isThreadRecordingStarted = true;
                                    } else {
                                        resumeThreadRecording();
                                    }
                                }
                                // Buttons become clickable again only when the sound ends. If the
                                // sound fails to complete, they stay disabled.
                                setButtonsClickable(true);
                            }
                        });
                        // change views during music animation
                        if (isMusicAnimation) {
                            // Music animation hides the menus, scroll lists and touch areas and
                            // shows the close button. These views are restored by close() or by
                            // changeButtonsVisibilityDuringMusicAnimation().
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    horizontalScrollViewMusic.setVisibility(View.GONE);
                                    buttonMusicRight.setVisibility(View.GONE);
                                    buttonMusicLeft.setVisibility(View.GONE);
                                    layoutRightButtons.setVisibility(View.GONE);
                                    layoutLeftButtons.setVisibility(View.GONE);
                                    viewTouch01.setVisibility(View.INVISIBLE);
                                    viewTouch02.setVisibility(View.INVISIBLE);
                                    viewTouch03a.setVisibility(View.INVISIBLE);
                                    viewTouch03b.setVisibility(View.INVISIBLE);
                                    viewTouch04a.setVisibility(View.INVISIBLE);
                                    viewTouch04b.setVisibility(View.INVISIBLE);
                                    buttonClose.setVisibility(View.VISIBLE);
                                    if (shouldShowBanner) {
                                        bannerContainer.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    } catch (IllegalStateException e) {
                        // Calling start on a player in the wrong state throws
                        // IllegalStateException. This is logged only, and the views are not
                        // changed.
                        Log.e("talking_dog2", "Failed to start animation", e);
                    }
                }
            });
        } catch (IOException e) {
            Log.d("talking_dog2", "Failed to play video...", e);
            // If the video cannot be opened, the main animation is shown instead and the sound is
            // not played.
            playMainAnimation(false);
        }
    }
}
