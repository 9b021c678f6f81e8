package com.jalbeza.app.talking_dog2.activities;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.helpers.Preferences;
import com.jalbeza.app.talking_dog2.interfaces.ActionInterface;
import com.jalbeza.app.talking_dog2.tools.Analytics;
import com.jalbeza.app.talking_dog2.tools.SoundRecorder;
import com.jalbeza.app.talking_dog2.tools.SoundRecorderListener;
import java.io.IOException;
import java.util.concurrent.Future;

public class MainActivity extends BaseActivity implements SurfaceHolder.Callback, SoundRecorderListener {

    @BindView(R.id.bannerContainer)
    RelativeLayout bannerContainer;
    @BindView(R.id.linearLayoutCounterTeeth)
    LinearLayout linearLayoutCounterTeeth;
    @BindView(R.id.layoutLeftButtons)
    LinearLayout layoutLeftButtons;
    @BindView(R.id.layoutRightButtons)
    LinearLayout layoutRightButtons;

    @BindView(R.id.buttonTeeth)
    ImageView buttonTeeth;
    @BindView(R.id.buttonKitchenLeft)
    ImageView buttonKitchenLeft;
    @BindView(R.id.buttonKitchenRight)
    ImageView buttonKitchenRight;
    @BindView(R.id.buttonMusicLeft)
    ImageView buttonMusicLeft;
    @BindView(R.id.buttonMusicRight)
    ImageView buttonMusicRight;
    @BindView(R.id.imageViewCounterTeethBackground)
    ImageView imageViewCounterTeethBackground;
    @BindView(R.id.imageViewCounterTeethProgress01)
    ImageView imageViewCounterTeethProgress01;
    @BindView(R.id.imageViewCounterTeethProgress02)
    ImageView imageViewCounterTeethProgress02;
    @BindView(R.id.viewTouch01)
    View viewTouch01;
    @BindView(R.id.viewTouch02)
    View viewTouch02;
    @BindView(R.id.viewTouch03a)
    View viewTouch03a;
    @BindView(R.id.viewTouch03b)
    View viewTouch03b;
    @BindView(R.id.viewTouch04a)
    View viewTouch04a;
    @BindView(R.id.viewTouch04b)
    View viewTouch04b;
    @BindView(R.id.buttonEat02)
    Button buttonEat02;
    @BindView(R.id.buttonEat03)
    Button buttonEat03;
    @BindView(R.id.horizontalScrollViewEating)
    HorizontalScrollView horizontalScrollViewEating;
    @BindView(R.id.horizontalScrollViewMusic)
    HorizontalScrollView horizontalScrollViewMusic;
    @BindView(R.id.buttonClose)
    Button buttonClose;
    @BindView(R.id.buttonNotiffTeth)
    Button buttonNotiffTeth;

    private enum GameState {
        MAIN_VIEW,
        KITCHEN_VIEW,
        KITCHEN_ANIMATION,
        MAIN_TEETH,
        MAIN_EATING,
        MAIN_EATING_01
    }


    private GameState gameState;
    enum DayState {
        DAY,
        NIGHT
    }
    private DayState dayState;
    private int tempAnimationCount;
    private long fullDurationTeeth;
    private Future currentRecordingThread = null;
    private Context mContext;
    private SoundRecorder soundRecorder;
    private int sound04;
    private boolean isPlayingHeadDragged;
    private long timeHeadDown;
    private Boolean isMusicAnimation;
    private Boolean isThreadRecordingStarted;

    @OnClick(R.id.buttonTeeth)
    void buttonTeeth(View v) {
        Analytics.logMainViewClick(mContext, Analytics.MainViewClickTeeth);
        clickWithAnimationVibration(v, new ActionInterface() {
            @Override
            public void startAction() {
                // increment Teeth Count
                int teethCount = Preferences.getInteger(MainActivity.this, Preferences.Keys.TEETH_COUNT, 0);
                // The count must be written before startAnimation is called, because the
                // onPrepared check below reads it back from Preferences.
                teethCount++;
                Preferences.putInteger(MainActivity.this, Preferences.Keys.TEETH_COUNT, teethCount);

                // Sound, voice playback and recording are stopped before entering MAIN_TEETH so
                // none of them overlaps the teeth sequence.
                stopSound();
                cancelVoicePlaying();
                cancelThreadRecording();
                gameState = GameState.MAIN_TEETH;
                // runOnUiThread makes these visibility changes happen on the UI thread, whichever
                // thread startAction is called from.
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
                        linearLayoutCounterTeeth.setVisibility(View.VISIBLE);
                        buttonNotiffTeth.setVisibility(View.VISIBLE);
                    }
                });
                setBannerPosition(bannerContainer, false);

                // intro, 39 passes of the loop and outro
                fullDurationTeeth = getSoundDuration(R.raw.mp4_35) + getSoundDuration(R.raw.mp4_36) * 39L
                        + getSoundDuration(R.raw.mp4_37) - 2L;

                // The progress bars are 95% of the background width, with a 2.5% left margin,
                // which centres them. For a 400 px background that gives a 380 px width with a 10
                // px margin on each side. The background must already be laid out; a width of 0
                // gives zero-width bars.
                RelativeLayout.LayoutParams params01 = new RelativeLayout.LayoutParams((int) (0.95f * ((imageViewCounterTeethBackground.getWidth() * 1f))), ViewGroup.LayoutParams.WRAP_CONTENT);
                params01.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params01.setMargins((int) (0.025f * imageViewCounterTeethBackground.getWidth()), 0,
                        0, 0);
                imageViewCounterTeethProgress01.setLayoutParams(params01);

                RelativeLayout.LayoutParams params02 = new RelativeLayout.LayoutParams((int) (0.95f * ((imageViewCounterTeethBackground.getWidth() * 1f))), ViewGroup.LayoutParams.WRAP_CONTENT);
                params02.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params02.setMargins((int) (0.025f * imageViewCounterTeethBackground.getWidth()), 0,
                        0, 0);
                imageViewCounterTeethProgress02.setLayoutParams(params02);

                // Both arguments get the full teeth duration, so the timer counts the whole intro,
                // loop and outro sequence from the start.
                startTeethTimer(fullDurationTeeth, fullDurationTeeth);
                tempAnimationCount = 0;
                //play sound
                try {
                    startSound(R.raw.muzyka_myciezebow_popr, true);
                    // The intro mp4_35 chains into mp4_36, whose completion hands over to
                    // playTeethLoopAnimation. A failure at either step falls back to the main
                    // animation.
                    startAnimation(R.raw.mp4_35, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            try {

                                startAnimation(R.raw.mp4_36, new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        playTeethLoopAnimation();
                                    }
                                }, null);
                            } catch (IOException e) {
                                Log.d("talking_dog2", "Failed to play video...", e);
                                playMainAnimation(false);
                            }
                        }
                    }, new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // The teeth count is stored before playback starts, so a value of 1
                            // here means this is the first time the teeth button has been used. In
                            // that case the player is started and immediately paused, which leaves
                            // it at its opening position while buttonNotiffTeth() runs. On later
                            // uses the video simply plays.
                            if (Preferences.getInteger(MainActivity.this, Preferences.Keys.TEETH_COUNT, 0) == 1) {
                                mp.start();
                                mp.pause();
                                buttonNotiffTeth();
                            } else {
                                mp.start();
                            }
                        }
                    });
                } catch (IOException e) {
                    Log.d("talking_dog2", "Failed to play video...", e);
                    playMainAnimation(false);
                }
            }
        });
    }

    @OnClick({R.id.buttonEat01, R.id.buttonEat02, R.id.buttonEat03})
    void buttonsEat(View v) {
        clickWithAnimationVibration(v, new ActionInterface() {
            @Override
            public void startAction() {
                // Clearing this flag lets a later head drag restart recording; see the check in
                // draggedHead.
                isMusicAnimation = false;
                int animationRawId;
                // Any id without its own case, including buttonEat01, plays mp4_26.
                switch (v.getId()) {
                    case R.id.buttonEat02:
                        Analytics.logKitchenClick(mContext, Analytics.KitchenClickAnimationEat02);
                        animationRawId = R.raw.mp4_27;
                        break;
                    case R.id.buttonEat03:
                        Analytics.logKitchenClick(mContext, Analytics.KitchenClickAnimationEat03);
                        animationRawId = R.raw.mp4_28;
                        break;
                    default:
                        Analytics.logKitchenClick(mContext, Analytics.KitchenClickAnimationEat01);
                        animationRawId = R.raw.mp4_26;
                        break;
                }
                try {
                    // The state is set before playback starts. The completion listener returns it
                    // to KITCHEN_VIEW; the catch block does not change it.
                    gameState = GameState.KITCHEN_ANIMATION;
                    horizontalScrollViewEating.setVisibility(View.INVISIBLE);
                    buttonKitchenRight.setVisibility(View.INVISIBLE);
                    buttonKitchenLeft.setVisibility(View.INVISIBLE);
                    buttonClose.setVisibility(View.VISIBLE);
                    startAnimation(animationRawId, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            horizontalScrollViewEating.setVisibility(View.VISIBLE);
                            checkScrollEating();
                            gameState = GameState.KITCHEN_VIEW;
                            playMainAnimation(false);
                        }
                    }, null);
                } catch (IOException e) {
                    Log.d("talking_dog2", "Failed to play video...", e);
                    playMainAnimation(false);
                    horizontalScrollViewEating.setVisibility(View.VISIBLE);
                    checkScrollEating();
                }
            }
        });
    }

    @OnTouch(R.id.buttonHead)
    boolean draggedHead(View v, MotionEvent ev) {
        // At night, every touch event goes to touchHead, not just a release, and it is reported as
        // unconsumed.
        if (dayState.equals(DayState.NIGHT)) {
            touchHead();
            return false;
        }
        // ACTION_DOWN falls through to return false, leaving it unconsumed by this listener. MOVE
        // and UP then arrive only if the view itself takes the gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            cancelVoicePlaying();
            cancelThreadRecording();
            timeHeadDown = System.currentTimeMillis();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A drag counts only after 500 ms since the press. The flag makes the drag animation
            // start once per gesture. For example, a move at 600 ms starts it, and a move at 300
            // ms does nothing.
            if ((System.currentTimeMillis() - timeHeadDown > 500L) && !isPlayingHeadDragged) {
                isPlayingHeadDragged = true;
                playAnimationStill(R.raw.mp4_9, sound04, true);
            }
            return true;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // A release within 500 ms of the press counts as a tap. A longer hold ends the drag
            // and returns to the main animation.
            if ((System.currentTimeMillis() - timeHeadDown) < 500L) {
                touchHead();
            } else {
                playMainAnimation(false);
                isPlayingHeadDragged = false;
                // Both Boolean fields are unboxed here, so they must be assigned before the first
                // long release or this throws. Recording is never restarted in the kitchen view or
                // while a music animation is playing.
                if (!gameState.equals(GameState.KITCHEN_VIEW) && !isMusicAnimation) {
                    // The first long release starts the recording thread. Later ones resume it
                    // instead.
                    if (!isThreadRecordingStarted) {
                        startThreadRecording();
                        isThreadRecordingStarted = true;
                    } else {
                        resumeThreadRecording();
                    }
                }
            }
            return true;
        }
        return false;
    }

    @OnClick({2131296646, 2131296647, 2131296648, 2131296649, 2131296650, 2131296651, 2131296652, 2131296660})
    void imageViewCloseDailyReward(View v) {
        clickWithAnimationVibration(v, new ActionInterface() {
            @Override
            public void startAction() {
                hideDailyReward();
            }
        });
        // This is logged right after the click animation is requested, not when hideDailyReward
        // runs.
        Analytics.logDailyReward(this, "green click");
    }

    @OnClick(2131296660)
    void imageViewCloseDailyRewardOK(View v) {
        clickWithAnimationVibration(v, new ActionInterface() {
            @Override
            public void startAction() {
                hideDailyReward();
            }
        });
        Analytics.logDailyReward(this, "OK click");
    }

    // state 0 or 1: not downloaded yet, 2: downloaded
    void kitchenExtraContent(View v, boolean isAutomatic) {
        // Each case reads its own "anim_kitchen_NN" preference and passes the same id to both the
        // download and playback calls. The three URLs are given from the highest resolution down:
        // 720, 480, 320.
        switch (v.getId()) {
            case R.id.buttonEat05: {
                int state = Preferences.getInteger(this, "anim_kitchen_05", 0);
                if (state == 0 || state == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationEat05);
                    downloadAction("-KtVhhMyqUTay_7J-Vf8", "https://cdn.example/media/" + "-KtVhhMyqUTay_7J-Vf8" + "/movie720.mp4",
                            "https://cdn.example/media/" + "-KtVhhMyqUTay_7J-Vf8" + "/movie480.mp4",
                            "https://cdn.example/media/" + "-KtVhhMyqUTay_7J-Vf8" + "/movie320.mp4", null);
                } else if (state == 2 && !isAutomatic) {
                    playDownloadedAnimation(false, "-KtVhhMyqUTay_7J-Vf8");
                }
                break;
            }
            case R.id.buttonEat06: {
                int state = Preferences.getInteger(this, "anim_kitchen_06", 0);
                if (state == 0 || state == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationEat06);
                    downloadAction("-KtVi1268tJGcioGYf_-", "https://cdn.example/media/" + "-KtVi1268tJGcioGYf_-" + "/movie720.mp4",
                            "https://cdn.example/media/" + "-KtVi1268tJGcioGYf_-" + "/movie480.mp4",
                            "https://cdn.example/media/" + "-KtVi1268tJGcioGYf_-" + "/movie320.mp4", null);
                } else if (state == 2 && !isAutomatic) {
                    playDownloadedAnimation(false, "-KtVi1268tJGcioGYf_-");
                }
                break;
            }
            case R.id.buttonEat07: {
                int state = Preferences.getInteger(this, "anim_kitchen_07", 0);
                if (state == 0 || state == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationEat07);
                    downloadAction("-KtVif9Yz-O0Yh-1VYLI", "https://cdn.example/media/" + "-KtVif9Yz-O0Yh-1VYLI" + "/movie720.mp4",
                            "https://cdn.example/media/" + "-KtVif9Yz-O0Yh-1VYLI" + "/movie480.mp4",
                            "https://cdn.example/media/" + "-KtVif9Yz-O0Yh-1VYLI" + "/movie320.mp4", null);
                } else if (state == 2 && !isAutomatic) {
                    playDownloadedAnimation(false, "-KtVif9Yz-O0Yh-1VYLI");
                }
                break;
            }
            case R.id.buttonEat08: {
                int state = Preferences.getInteger(this, "anim_kitchen_08", 0);
                if (state == 0 || state == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationEat08);
                    downloadAction("-KtVixuYuvS76LIZUnQU", "https://cdn.example/media/" + "-KtVixuYuvS76LIZUnQU" + "/movie720.mp4",
                            "https://cdn.example/media/" + "-KtVixuYuvS76LIZUnQU" + "/movie480.mp4",
                            "https://cdn.example/media/" + "-KtVixuYuvS76LIZUnQU" + "/movie320.mp4", null);
                } else if (state == 2 && !isAutomatic) {
                    playDownloadedAnimation(false, "-KtVixuYuvS76LIZUnQU");
                }
                break;
            }
            case R.id.buttonEat09: {
                int state = Preferences.getInteger(this, "anim_kitchen_09", 0);
                if (state == 0 || state == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationEat09);
                    downloadAction("-KtVjfqHY1EwXWp4AsIA", "https://cdn.example/media/" + "-KtVjfqHY1EwXWp4AsIA" + "/movie720.mp4",
                            "https://cdn.example/media/" + "-KtVjfqHY1EwXWp4AsIA" + "/movie480.mp4",
                            "https://cdn.example/media/" + "-KtVjfqHY1EwXWp4AsIA" + "/movie320.mp4", null);
                } else if (state == 2 && !isAutomatic) {
                    playDownloadedAnimation(false, "-KtVjfqHY1EwXWp4AsIA");
                }
                break;
            }
            // The default branch covers buttonEat04 and any other view passed in, all using the
            // "anim_kitchen_04" entry.
            default: {
                int state = Preferences.getInteger(this, "anim_kitchen_04", 0);
                if (state == 0 || state == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationEat04);
                    downloadAction("-KtVgsxtUqfC7Wq1OHD3", "https://cdn.example/media/" + "-KtVgsxtUqfC7Wq1OHD3" + "/movie720.mp4",
                            "https://cdn.example/media/" + "-KtVgsxtUqfC7Wq1OHD3" + "/movie480.mp4",
                            "https://cdn.example/media/" + "-KtVgsxtUqfC7Wq1OHD3" + "/movie320.mp4", null);
                } else if (state == 2 && !isAutomatic) {
                    playDownloadedAnimation(false, "-KtVgsxtUqfC7Wq1OHD3");
                }
                break;
            }
        }
    }

    /**
     * This only acts when both a recording future and a recorder exist. Clearing both makes a
     * second call a no-op. isThreadRecordingStarted is left unchanged.
     */
    public void cancelThreadRecording() {
        if (currentRecordingThread != null && soundRecorder != null) {
            soundRecorder.cancel();
            soundRecorder = null;
            currentRecordingThread = null;
        }
    }

    public float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi/160 is the pixels per dp. For example, 300 px at 480 dpi is 300 / 3 = 100 dp,
        // and at 160 dpi px and dp are equal.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }
}
