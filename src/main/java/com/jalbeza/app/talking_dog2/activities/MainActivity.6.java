package com.jalbeza.app.talking_dog2.activities;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.interfaces.ActionInterface;
import com.jalbeza.app.talking_dog2.mini_games.activities.ChooseGameActivity;
import com.jalbeza.app.talking_dog2.tools.Analytics;
import com.jalbeza.app.talking_dog2.tools.SoundRecorderListener;
import java.io.IOException;

/**
 * Main screen with the dog. It switches between the main view, the kitchen and full-screen
 * animations, and receives the recorder callbacks through SoundRecorderListener.
 */
public class MainActivity extends BaseActivity implements SurfaceHolder.Callback, SoundRecorderListener {

    // Enums
    private enum GameState {MAIN_VIEW, KITCHEN_VIEW, KITCHEN_ANIMATION, MAIN_TEETH, MAIN_EATING, MAIN_EATING_01}

    // States
    private DayState dayState;
    /**
     * Set to KITCHEN_VIEW when the kitchen opens and to MAIN_EATING_01 when an eating animation
     * starts.
     */
    private GameState gameState;

    // Variables
    private Context mContext;
    /**
     * Step for the left and right arrows: each click scrolls a list by this many pixels, so one
     * click moves about one button.
     */
    private int buttonWidth;
    /**
     * Holds at most one running eating timer. It is null when no timer runs, including after it
     * finishes on its own.
     */
    private CountDownTimer countDownTimerEating;
    private int sound05;

    /**
     * Reset to 0 just before each eating animation chain starts.
     */
    private int tempAnimationCount;

    @BindView(R.id.bannerContainer) RelativeLayout bannerContainer;

    // Layouts
    @BindView(R.id.layoutRightButtons) LinearLayout layoutRightButtons;
    @BindView(R.id.layoutLeftButtons) LinearLayout layoutLeftButtons;
    @BindView(R.id.layoutEatingButtons) RelativeLayout layoutEatingButtons;
    @BindView(R.id.relativeLayoutCounter) RelativeLayout relativeLayoutCounter;
    @BindView(R.id.relativeLayoutMain) RelativeLayout relativeLayoutMain;

    @BindView(R.id.viewTouch01) View viewTouch01;
    @BindView(R.id.viewTouch02) View viewTouch02;
    @BindView(R.id.viewTouch03a) View viewTouch03a;
    @BindView(R.id.viewTouch03b) View viewTouch03b;
    @BindView(R.id.viewTouch04a) View viewTouch04a;
    @BindView(R.id.viewTouch04b) View viewTouch04b;

    // Text Views
    @BindView(R.id.textViewCounter) TextView textViewCounter;
    @BindView(R.id.textViewCounterShadow) TextView textViewCounterShadow;

    // Buttons
    @BindView(R.id.buttonClose) Button buttonClose;

    @BindView(R.id.buttonKitchenLeft) ImageView buttonKitchenLeft;
    @BindView(R.id.buttonKitchenRight) ImageView buttonKitchenRight;
    @BindView(R.id.buttonEating02) ImageView buttonEating02;
    @BindView(R.id.buttonEating03) ImageView buttonEating03;

    @BindView(R.id.buttonMusicLeft) ImageView buttonMusicLeft;
    @BindView(R.id.buttonMusicRight) ImageView buttonMusicRight;

    @BindView(R.id.buttonMoreGames) Button buttonMoreGames;
    @BindView(R.id.buttonMiniGames) Button buttonMiniGames;

    @BindView(R.id.buttonKitchen) Button buttonKitchen;

    @BindView(R.id.buttonMusic01) Button buttonMusic01;
    @BindView(R.id.buttonMusic05) Button buttonMusic05;
    @BindView(R.id.buttonMusic06) Button buttonMusic06;
    @BindView(R.id.buttonMusic07) Button buttonMusic07;
    @BindView(R.id.buttonMusic08) Button buttonMusic08;
    @BindView(R.id.buttonMusic09) Button buttonMusic09;
    @BindView(R.id.buttonMusic10) Button buttonMusic10;
    @BindView(R.id.buttonMusic11) Button buttonMusic11;
    @BindView(R.id.buttonMusic12) Button buttonMusic12;
    @BindView(R.id.buttonMusic13) Button buttonMusic13;
    @BindView(R.id.buttonMusic14) Button buttonMusic14;

    @BindView(R.id.buttonEat04) Button buttonEat04;
    @BindView(R.id.buttonEat05) Button buttonEat05;
    @BindView(R.id.buttonEat06) Button buttonEat06;
    @BindView(R.id.buttonEat07) Button buttonEat07;
    @BindView(R.id.buttonEat08) Button buttonEat08;
    @BindView(R.id.buttonEat09) Button buttonEat09;

    @BindView(R.id.buttonMusicIcon04) Button buttonMusicIcon04;
    @BindView(R.id.buttonMusicIcon05) Button buttonMusicIcon05;
    @BindView(R.id.buttonMusicIcon06) Button buttonMusicIcon06;
    @BindView(R.id.buttonMusicIcon07) Button buttonMusicIcon07;
    @BindView(R.id.buttonMusicIcon08) Button buttonMusicIcon08;

    @BindView(R.id.buttonEatIcon04) Button buttonEatIcon04;
    @BindView(R.id.buttonEatIcon05) Button buttonEatIcon05;
    @BindView(R.id.buttonEatIcon06) Button buttonEatIcon06;
    @BindView(R.id.buttonEatIcon07) Button buttonEatIcon07;
    @BindView(R.id.buttonEatIcon08) Button buttonEatIcon08;
    @BindView(R.id.buttonEatIcon09) Button buttonEatIcon09;

    // Scroll Views
    @BindView(R.id.horizontalScrollViewMusic) HorizontalScrollView horizontalScrollViewMusic;
    @BindView(R.id.horizontalScrollViewEating) HorizontalScrollView horizontalScrollViewEating;

    @OnClick(R.id.buttonKitchen)
    void buttonKitchen(View view) {
        Analytics.logMainViewClick(mContext, Analytics.MainViewClickKitchen);

        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                showFade(relativeLayoutMain, new ActionInterface() {
                    @Override
                    public void startAction() {
                        // Only DAY and NIGHT open the kitchen. Any other day state ignores the
                        // tap, even though the fade has already run.
                        switch (dayState) {
                            case DAY:
                            case NIGHT:
                                gameState = GameState.KITCHEN_VIEW;

                                // Stop voice playback and recording before the kitchen opens.
                                // Recording is paused first and then cancelled.
                                cancelVoicePlaying();
                                pauseThreadRecording();
                                cancelThreadRecording();

                                playMainAnimation(false);

                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        horizontalScrollViewMusic.setVisibility(View.GONE);

                                        buttonMusicRight.setVisibility(View.GONE);
                                        buttonMusicLeft.setVisibility(View.GONE);

                                        layoutRightButtons.setVisibility(View.GONE);
                                        layoutLeftButtons.setVisibility(View.GONE);

                                        // Eating
                                        horizontalScrollViewEating.setVisibility(View.VISIBLE);
                                        checkScrollEating();

                                        viewTouch01.setVisibility(View.INVISIBLE);
                                        viewTouch02.setVisibility(View.INVISIBLE);

                                        viewTouch03a.setVisibility(View.INVISIBLE);
                                        viewTouch03b.setVisibility(View.INVISIBLE);

                                        viewTouch04a.setVisibility(View.INVISIBLE);
                                        viewTouch04b.setVisibility(View.INVISIBLE);

                                        buttonClose.setVisibility(View.VISIBLE);
                                        // Every visit to the kitchen starts the food list at its
                                        // first item.
                                        horizontalScrollViewEating.scrollTo(0, 0);

                                        setTextViewMainParams(true);
                                    }
                                });

                                // The banner position is set outside the UI runnable, right after
                                // it is posted.
                                setBannerPosition(bannerContainer, false);

                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * The food icon bounces at once. The kitchen action itself runs only after the button's own
     * click animation. An id with no case logs nothing and gets no icon animation, but still runs
     * kitchenExtraContent.
     */
    @OnClick({R.id.buttonEat04, R.id.buttonEat05, R.id.buttonEat06, R.id.buttonEat07, R.id.buttonEat08, R.id.buttonEat09})
    void buttonKitchenExtraContent(View view) {
        switch (view.getId()) {
            case R.id.buttonEat04:
                Analytics.logKitchenClick(mContext, Analytics.KitchenClickAnimationEat04);
                clickWithAnimation(buttonEatIcon04);
                break;
            case R.id.buttonEat05:
                Analytics.logKitchenClick(mContext, Analytics.KitchenClickAnimationEat05);
                clickWithAnimation(buttonEatIcon05);
                break;
            case R.id.buttonEat06:
                Analytics.logKitchenClick(mContext, Analytics.KitchenClickAnimationEat06);
                clickWithAnimation(buttonEatIcon06);
                break;
            case R.id.buttonEat07:
                Analytics.logKitchenClick(mContext, Analytics.KitchenClickAnimationEat07);
                clickWithAnimation(buttonEatIcon07);
                break;
            case R.id.buttonEat08:
                Analytics.logKitchenClick(mContext, Analytics.KitchenClickAnimationEat08);
                clickWithAnimation(buttonEatIcon08);
                break;
            case R.id.buttonEat09:
                Analytics.logKitchenClick(mContext, Analytics.KitchenClickAnimationEat09);
                clickWithAnimation(buttonEatIcon09);
                break;
        }

        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                kitchenExtraContent(view, false);
            }
        });
    }

    @OnClick(R.id.buttonKitchenLeft)
    void buttonKitchenLeft(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                // HorizontalScrollView clamps smooth scrolling at the ends, so extra clicks at the
                // edge do nothing.
                horizontalScrollViewEating.smoothScrollBy(-buttonWidth, 0);
            }
        });
    }

    @OnClick(R.id.buttonKitchenRight)
    void buttonKitchenRight(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                horizontalScrollViewEating.smoothScrollBy(buttonWidth, 0);
            }
        });
    }

    @OnClick(R.id.buttonMiniGames)
    void buttonMiniGames(View view) {
        Analytics.logMainViewClick(mContext, Analytics.MainViewClickMiniGames);

        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                // The mini-game picker opens only after the click animation, so the button's
                // feedback is seen first.
                startActivityWithTransition(ChooseGameActivity.class);
            }
        });
    }

    @OnClick(R.id.buttonMoreGames)
    void buttonMoreGames(View view) {
        Analytics.logMainViewClick(mContext, Analytics.MainViewClickMoreApps);

        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                startActivityWithTransition(CrosspromoActivity.class);
            }
        });
    }

    @OnClick(R.id.buttonMusic01)
    void buttonMusic01(View view) {
        Analytics.logMainViewClick(mContext, Analytics.MainViewClickAnimationMusic01);

        // The music scene has two stages: clip mp4_18 plays first, and when it completes, sound05
        // plays together with clip mp4_19.
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                changeButtonsVisibilityDuringMusicAnimation();

                runOnUiThread(new Runnable() {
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

                        // The banner is shown here only when shouldShowBanner is set. Other scene
                        // changes leave its visibility alone.
                        if (shouldShowBanner) {
                            bannerContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });

                try {
                    startAnimation(R.raw.mp4_18, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            playAnimationDuringSound(sound05, R.raw.mp4_19, null);
                        }
                    }, null);
                } catch (IOException e) {
                    // If the clip cannot be opened, the error is only logged. The controls are
                    // already hidden, and the close button is the way back.
                    Log.e("talking_dog2", "Failed to start animation.. ", e);
                }

                setBannerPosition(bannerContainer, false);
            }
        });
    }

    @OnClick({R.id.buttonMusic04, R.id.buttonMusic05, R.id.buttonMusic06, R.id.buttonMusic07, R.id.buttonMusic08, R.id.buttonMusic09, R.id.buttonMusic10, R.id.buttonMusic11, R.id.buttonMusic12, R.id.buttonMusic13, R.id.buttonMusic14})
    void buttonMusicExtraContent(View view) {
        Button buttonMusicIcon;

        // The default branch covers buttonMusic04 as well as any id not listed, so every click
        // still logs and animates an icon.
        switch (view.getId()) {
            case R.id.buttonMusic05:
                buttonMusicIcon = buttonMusicIcon05;
                Analytics.logMainViewClick(mContext, Analytics.MainViewClickAnimationMusic05);
                break;
            case R.id.buttonMusic06:
                buttonMusicIcon = buttonMusicIcon06;
                Analytics.logMainViewClick(mContext, Analytics.MainViewClickAnimationMusic06);
                break;
            case R.id.buttonMusic07:
                buttonMusicIcon = buttonMusicIcon07;
                Analytics.logMainViewClick(mContext, Analytics.MainViewClickAnimationMusic07);
                break;
            case R.id.buttonMusic08:
                buttonMusicIcon = buttonMusicIcon08;
                Analytics.logMainViewClick(mContext, Analytics.MainViewClickAnimationMusic08);
                break;
            case R.id.buttonMusic09:
                buttonMusicIcon = buttonMusicIcon09;
                Analytics.logMainViewClick(mContext, Analytics.MainViewClickAnimationMusic09);
                break;
            case R.id.buttonMusic10:
                buttonMusicIcon = buttonMusicIcon10;
                Analytics.logMainViewClick(mContext, Analytics.MainViewClickAnimationMusic10);
                break;
            case R.id.buttonMusic11:
                buttonMusicIcon = buttonMusicIcon11;
                Analytics.logMainViewClick(mContext, Analytics.MainViewClickAnimationMusic11);
                break;
            case R.id.buttonMusic12:
                buttonMusicIcon = buttonMusicIcon12;
                Analytics.logMainViewClick(mContext, Analytics.MainViewClickAnimationMusic12);
                break;
            case R.id.buttonMusic13:
                buttonMusicIcon = buttonMusicIcon13;
                Analytics.logMainViewClick(mContext, Analytics.MainViewClickAnimationMusic13);
                break;
            case R.id.buttonMusic14:
                buttonMusicIcon = buttonMusicIcon14;
                Analytics.logMainViewClick(mContext, Analytics.MainViewClickAnimationMusic14);
                break;
            default:
                buttonMusicIcon = buttonMusicIcon04;
                Analytics.logMainViewClick(mContext, Analytics.MainViewClickAnimationMusic04);
                break;
        }

        // The icon bounce starts before the click animation, so it runs alongside it instead of
        // after it.
        clickWithAnimation(buttonMusicIcon);

        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                // The button's view is passed on so musicExtraContent can tell which song was
                // chosen.
                musicExtraContent(view, false);
            }
        });
    }

    @OnClick(R.id.buttonMusicLeft)
    void buttonMusicLeft(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                horizontalScrollViewMusic.smoothScrollBy(-buttonWidth, 0);
            }
        });
    }

    @OnClick(R.id.buttonMusicRight)
    void buttonMusicRight(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                // Same scroll step as the kitchen arrows, one buttonWidth per click.
                horizontalScrollViewMusic.smoothScrollBy(buttonWidth, 0);
            }
        });
    }

    @OnClick({R.id.buttonEating02, R.id.buttonEating03, R.id.buttonEating04})
    void buttonEatings(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                // Show the counter right away so the timer's first tick has a visible place to
                // draw.
                relativeLayoutCounter.setVisibility(View.VISIBLE);

                // Stop every other sound, voice and recording before the eating animation takes
                // over the audio.
                stopSound();
                cancelVoicePlaying();
                cancelThreadRecording();

                gameState = GameState.MAIN_EATING_01;

                // View changes are posted with runOnUiThread so they run on the UI thread,
                // whatever thread calls startAction.
                runOnUiThread(new Runnable() {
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

                        // Hide the food choices so the same animation cannot be started again
                        // while it plays. Only the close button stays.
                        layoutEatingButtons.setVisibility(View.GONE);
                        buttonClose.setVisibility(View.VISIBLE);
                    }
                });

                setBannerPosition(bannerContainer, false);

                int startAnimationLoop;
                int startAnimationVideo;

                // Each food button picks a pair of clips. buttonEating04 and any unlisted id share
                // the default pair.
                switch (view.getId()) {
                    case R.id.buttonEating02:
                        startAnimationLoop = R.raw.mp4_42;
                        startAnimationVideo = R.raw.mp4_43;
                        break;
                    case R.id.buttonEating03:
                        startAnimationLoop = R.raw.mp4_38;
                        startAnimationVideo = R.raw.mp4_39;
                        break;
                    case R.id.buttonEating04:
                    default:
                        startAnimationLoop = R.raw.mp4_40;
                        startAnimationVideo = R.raw.mp4_41;
                        break;
                }

                // Cancel any earlier timer first. Otherwise two timers would write to the same
                // counter, and the old one could still call close() an hour after it started.
                if (countDownTimerEating != null) {
                    countDownTimerEating.cancel();
                    countDownTimerEating = null;
                }

                long timeStart = System.currentTimeMillis();
                // The timer runs for one hour (3600 * 1000 ms) and ticks once a second. When it
                // finishes, the eating scene closes by itself.
                countDownTimerEating = new CountDownTimer(3600 * 1000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        long l = System.currentTimeMillis();
                        // Elapsed time is measured from timeStart, not from millisUntilFinished,
                        // so a late or skipped tick cannot make the counter drift. The difference
                        // is cast to int before dividing. That is fine within the one-hour limit,
                        // since 3,600,000 ms fits in an int.
                        int time = (int) (l - timeStart) / 1000;

                        // Example: 125 s elapsed gives minutes 2 and seconds 5, shown as "02:05".
                        // The counter stops at one hour, so minutes never goes past 60.
                        int minutes = time / 60;
                        int seconds = time % 60;

                        // The text and its shadow must always get the same string, or the shadow
                        // will not line up under the digits.
                        textViewCounter.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                        textViewCounterShadow.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                    }

                    public void onFinish() {
                        // Clear the field before close() so nothing later tries to cancel a timer
                        // that has already finished.
                        countDownTimerEating = null;
                        close();
                    }
                };
                countDownTimerEating.start();

                // Starting animations after setting up a timer
                tempAnimationCount = 0;

                // Three stages run in a chain: the intro clip for the chosen food, then the
                // matching follow-up clip, then the repeating eating loop. If either clip fails to
                // open, fall back to the main animation so the screen is not left without video.
                try {
                    final int videoLoop = startAnimationVideo;

                    startAnimation(startAnimationLoop, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            try {
                                startAnimation(videoLoop, new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        playEatingLoopAnimation();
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
                    playMainAnimation(false);
                }
            }
        });
    }
}
