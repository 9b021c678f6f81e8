package com.jalbeza.app.talking_dog2.activities;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.tellato.android.ads.ActionAdRewardListener;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.helpers.Preferences;
import com.jalbeza.app.talking_dog2.interfaces.ActionInterface;
import com.jalbeza.app.talking_dog2.tools.Analytics;
import com.jalbeza.app.talking_dog2.tools.SoundRecorder;
import com.jalbeza.app.talking_dog2.tools.SoundRecorderListener;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MainActivity extends BaseActivity implements SurfaceHolder.Callback, SoundRecorderListener {

    @BindView(R.id.layoutEatingButtons) RelativeLayout layoutEatingButtons;
    @BindView(R.id.buttonEating) Button buttonEating;
    @BindView(R.id.buttonBone) Button buttonBone;
    @BindView(R.id.buttonCloseEating) Button buttonCloseEating;

    @BindView(R.id.buttonClose) Button buttonClose;

    @BindView(R.id.layoutDailyReward) RelativeLayout layoutDailyReward;
    @BindView(R.id.imageViewDailyRewardOk) ImageView imageViewDailyRewardOk;
    @BindView(R.id.imageViewDoubleDailyReward) ImageView imageViewDoubleDailyReward;

    @BindView(R.id.imageViewGlow01) ImageView imageViewGlow01;
    @BindView(R.id.imageViewGlow02) ImageView imageViewGlow02;
    @BindView(R.id.imageViewGlow03) ImageView imageViewGlow03;
    @BindView(R.id.imageViewGlow04) ImageView imageViewGlow04;
    @BindView(R.id.imageViewGlow05) ImageView imageViewGlow05;
    @BindView(R.id.imageViewGlow06) ImageView imageViewGlow06;
    @BindView(R.id.imageViewGlow07) ImageView imageViewGlow07;

    @BindView(R.id.imageViewCheck01) ImageView imageViewCheck01;
    @BindView(R.id.imageViewCheck02) ImageView imageViewCheck02;
    @BindView(R.id.imageViewCheck03) ImageView imageViewCheck03;
    @BindView(R.id.imageViewCheck04) ImageView imageViewCheck04;
    @BindView(R.id.imageViewCheck05) ImageView imageViewCheck05;
    @BindView(R.id.imageViewCheck06) ImageView imageViewCheck06;
    @BindView(R.id.imageViewCheck07) ImageView imageViewCheck07;

    @BindView(R.id.imageViewBackgroundDailyReward) ImageView imageViewBackgroundDailyReward;

    @BindView(R.id.textViewCounterTeeth) TextView textViewCounterTeeth;
    @BindView(R.id.textViewCounterTeethShadow) TextView textViewCounterTeethShadow;
    @BindView(R.id.imageViewCounterTeethBackground) ImageView imageViewCounterTeethBackground;
    @BindView(R.id.imageViewCounterTeethProgress02) ImageView imageViewCounterTeethProgress02;

    //Sound
    private MediaPlayer mediaPlayerSound;

    //Video
    @BindView(R.id.surfaceViewVideo) SurfaceView surfaceViewVideo;
    private MediaPlayer mediaPlayer;
    private int currentVideo;

    private Context mContext;

    //Audio settings
    private SoundRecorder soundRecorder;
    private Future currentRecordingThread = null;
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    //Eating timer
    private CountDownTimer countDownTimerEating;
    private int secondsToFinish;
    private long currentDuration;
    private Boolean isMusicAnimation;
    private Boolean isHamsterSleeping;

    //Screen
    private int screenWidth;
    private int screenHeight;

    //Daily reward
    private boolean isRewardDone;

    //MainActivity state
    private enum GameState {
        MAIN_VIEW,
        KITCHEN_VIEW,
        KITCHEN_ANIMATION,
        MAIN_TEETH,
        MAIN_EATING,
        MAIN_EATING_01
    };

    private DailyReward dailyReward;
    private GameState gameState;

    /**
     * Eating and non-eating modes shift the counter horizontally but keep its width. On a 720 px
     * wide screen the shadow spans 25..171 px or 125..271 px, 146 px either way, and the progress
     * spans 86 px in both modes.
     */
    private void setTextViewMainParams(boolean isEating) {
        RelativeLayout.LayoutParams layoutParamsImageTextCounterTeethShadow = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams layoutParamsImageTextCounterTeethProgress = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (isEating) {
            // Top margin is 80 dp and the bottom margin leaves a box 5.46875% of screen height
            // tall, for example 70 px on a 1280 px screen.
            layoutParamsImageTextCounterTeethShadow.setMargins((int) (0.034722224f * screenWidth), convertDpToPixel(80.0f, this), (int) (0.7625f * screenWidth), (int) (screenHeight - (convertDpToPixel(80.0f, this) + (0.0546875f * screenHeight))));
        } else {
            layoutParamsImageTextCounterTeethShadow.setMargins((int) (0.1736111f * screenWidth), convertDpToPixel(80.0f, this), (int) ( 0.6236111f * screenWidth), (int) (screenHeight - (convertDpToPixel(80.0f, this) + (0.0546875f * screenHeight))));
        }
        if (isEating) {
            layoutParamsImageTextCounterTeethProgress.setMargins((int) (0.034722224f * screenWidth), convertDpToPixel(80.0f, this), (int) (0.84583336f * screenWidth), (int) (screenHeight - (convertDpToPixel(80.0f, this) + (0.0546875f * screenHeight))));
        } else {
            layoutParamsImageTextCounterTeethProgress.setMargins((int) (0.1736111f * screenWidth), convertDpToPixel(80.0f, this), (int) ( 0.70694447f * screenWidth), (int) (screenHeight - (convertDpToPixel(80.0f, this) + (0.0546875f * screenHeight))));
        }
    }

    /**
     * Does nothing when no reward day is set. Earlier days get a static check; only the current
     * day gets a glow and the animated check.
     */
    private void showDailyRewardDialog() {
        if (dailyReward == null) {return;}
        layoutDailyReward.setVisibility(View.VISIBLE);
        Animation fade_in = AnimationUtils.loadAnimation(this, R.anim.daily_reward_animation);
        // Fill before and after keep the check at the animation's start state during the 250 ms
        // offset and at its end state once it finishes.
        fade_in.setFillBefore(true);
        fade_in.setFillAfter(true);
        fade_in.setStartOffset(250);

        // The box background and the two reward buttons are chosen together, so the layout never
        // shows buttons on the box drawn without them.
        if(adsManager.checkAdRewardAvailability(mActivity)) {
            imageViewBackgroundDailyReward.setBackground(getResources().getDrawable(R.drawable.daily_reward_03_box));
            imageViewDailyRewardOk.setVisibility(View.VISIBLE);
            imageViewDoubleDailyReward.setVisibility(View.VISIBLE);
        } else {
            imageViewBackgroundDailyReward.setBackground(getResources().getDrawable(R.drawable.daily_reward_01_box));
            imageViewDailyRewardOk.setVisibility(View.GONE);
            imageViewDoubleDailyReward.setVisibility(View.GONE);
        }

        // Each case repeats the previous days' checks because the views are not cleared between
        // showings of the dialog.
        switch (dailyReward) {
            case DAY_1:
                imageViewGlow01.setVisibility(View.VISIBLE);
                imageViewCheck01.setVisibility(View.VISIBLE);
                imageViewCheck01.startAnimation(fade_in);
                break;

            case DAY_2:
                imageViewCheck01.setVisibility(View.VISIBLE);

                imageViewGlow02.setVisibility(View.VISIBLE);
                imageViewCheck02.setVisibility(View.VISIBLE);
                imageViewCheck02.startAnimation(fade_in);
                break;

            case DAY_3:
                imageViewCheck01.setVisibility(View.VISIBLE);
                imageViewCheck02.setVisibility(View.VISIBLE);

                imageViewGlow03.setVisibility(View.VISIBLE);
                imageViewCheck03.setVisibility(View.VISIBLE);
                imageViewCheck03.startAnimation(fade_in);
                break;

            case DAY_4:
                imageViewCheck01.setVisibility(View.VISIBLE);
                imageViewCheck02.setVisibility(View.VISIBLE);
                imageViewCheck03.setVisibility(View.VISIBLE);

                imageViewGlow04.setVisibility(View.VISIBLE);
                imageViewCheck04.setVisibility(View.VISIBLE);
                imageViewCheck04.startAnimation(fade_in);
                break;

            case DAY_5:
                imageViewCheck01.setVisibility(View.VISIBLE);
                imageViewCheck02.setVisibility(View.VISIBLE);
                imageViewCheck03.setVisibility(View.VISIBLE);
                imageViewCheck04.setVisibility(View.VISIBLE);

                imageViewGlow05.setVisibility(View.VISIBLE);
                imageViewCheck05.setVisibility(View.VISIBLE);
                imageViewCheck05.startAnimation(fade_in);
                break;

            case DAY_6:
                imageViewCheck01.setVisibility(View.VISIBLE);
                imageViewCheck02.setVisibility(View.VISIBLE);
                imageViewCheck03.setVisibility(View.VISIBLE);
                imageViewCheck04.setVisibility(View.VISIBLE);
                imageViewCheck05.setVisibility(View.VISIBLE);

                imageViewGlow06.setVisibility(View.VISIBLE);
                imageViewCheck06.setVisibility(View.VISIBLE);
                imageViewCheck06.startAnimation(fade_in);
                break;

            case DAY_7:
                imageViewCheck01.setVisibility(View.VISIBLE);
                imageViewCheck02.setVisibility(View.VISIBLE);
                imageViewCheck03.setVisibility(View.VISIBLE);
                imageViewCheck04.setVisibility(View.VISIBLE);
                imageViewCheck05.setVisibility(View.VISIBLE);
                imageViewCheck06.setVisibility(View.VISIBLE);

                imageViewGlow07.setVisibility(View.VISIBLE);
                imageViewCheck07.setVisibility(View.VISIBLE);
                imageViewCheck07.startAnimation(fade_in);
                break;
        }
    }

    /**
     * Preferences store minutes since midnight. The defaults 420 and 1140 format as 07:00 and
     * 19:00.
     */
    private void showTeethNotificationTime(TextView morningNotification, TextView eveningNotification) {
        int morningMinutes = Preferences.getInteger(mContext, Preferences.Keys.TEETH_NOTIFICATIONS_MORNING_TIME, 420);
        int eveningMinutes = Preferences.getInteger(mContext, Preferences.Keys.TEETH_NOTIFICATIONS_EVENING_TIME, 1140);
        String morningFormatted = String.format(Locale.getDefault(), "%02d", (morningMinutes / 60)) + ":" + String.format(Locale.getDefault(), "%02d", (morningMinutes % 60));
        String eveningFormatted = String.format(Locale.getDefault(), "%02d", (eveningMinutes / 60)) + ":" + String.format(Locale.getDefault(), "%02d", (eveningMinutes % 60));
        morningNotification.setText(morningFormatted);
        eveningNotification.setText(eveningFormatted);
    }

    /**
     * Replaces any current video player with a new one. A null completion listener makes the clip
     * loop forever; a non-null one plays it once and hands control to the listener.
     */
    private void startAnimation(int video, android.media.MediaPlayer.OnCompletionListener onCompletionListener, android.media.MediaPlayer.OnPreparedListener onPreparedListener) throws IOException {
        currentVideo = video;

        // The old player is released before a new one is created, so at most one video player is
        // held at a time.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (IllegalStateException ex) {
                Log.e("talking_dog2", "Failed to stop sounds..", ex);
            }
        }

        mediaPlayer = new MediaPlayer();
        try {
            // The display must be set before preparing so that frames render onto the surface
            // view.
            mediaPlayer.setDisplay(surfaceViewVideo.getHolder());
            try (AssetFileDescriptor afd = this.getResources().openRawResourceFd(video)) {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } catch (Exception ex) {
                Log.e("talking_dog2", ex.getMessage(), ex);
            }
            mediaPlayer.setVolume(1, 1);
            // Returning false from the error listener makes MediaPlayer call the completion
            // listener, so a failed one-shot clip still moves on to the next step.
            mediaPlayer.setOnErrorListener( (MediaPlayer player, int what, int extra) -> {
                Log.e("talking_dog2", "Failed to run player: " + what + " extra: " + extra);
                return false;
            });
            // Without a custom prepared listener, playback starts as soon as asynchronous
            // preparation finishes.
            if (onPreparedListener == null) {
                mediaPlayer.setOnPreparedListener((MediaPlayer player) -> {
                    try {
                        player.start();
                    } catch (IllegalStateException ex) {
                        Log.e("talking_dog2", "Failed to start animation", ex);
                    }
                });
            } else {
                mediaPlayer.setOnPreparedListener(onPreparedListener);
            }
            if (onCompletionListener != null) {
                mediaPlayer.setOnCompletionListener(onCompletionListener);
                mediaPlayer.setLooping(false);
            } else {
                mediaPlayer.setLooping(true);
            }

            try {
                // Preparation runs asynchronously so the UI thread is not blocked. Playback begins
                // only in the prepared callback.
                mediaPlayer.prepareAsync();
            } catch (IllegalStateException ex) {
                Log.e("talking_dog2", "Failed to prepareAsync", ex);
            }
        } catch (Exception ex) {
            Log.e("talking_dog2", "Failed to start animation", ex);
        }
    }

    // Music set
    private void startSound(int sound, boolean loop) {
        // Releasing the previous sound player first keeps only one sound player alive at a time.
        if (mediaPlayerSound != null) {
            mediaPlayerSound.release();
            mediaPlayerSound = null;
        }
        mediaPlayerSound = MediaPlayer.create(this, sound);
        mediaPlayerSound.setLooping(loop);
        mediaPlayerSound.start();
    }

    /**
     * Length is the full period used for the progress ratio. Duration is how long this timer
     * actually runs, so a timer can start partway through.
     */
    private void startTeethTimer(long length, long duration) {
        // count down timer
        this.countDownTimerEating = new CountDownTimer(duration, 1000) {
            @Override
            public void onFinish() {
                // Clearing the field marks that no eating timer is running.
                countDownTimerEating = null;
                textViewCounterTeeth.setText(String.format("%02d", 0) + ":" + String.format("%02d", 0));
                textViewCounterTeethShadow.setText(String.format("%02d", 0) + ":" + String.format("%02d", 0));

                // The progress ratio is zero here, so the bar is sized to zero width.
                float counterTeethProgressionValue = (float) 0 / length;
                RelativeLayout.LayoutParams layoutParamsImageTextCounterTeethProgress = new RelativeLayout.LayoutParams((int) (imageViewCounterTeethBackground.getWidth() * counterTeethProgressionValue * 0.95f), ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsImageTextCounterTeethProgress.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParamsImageTextCounterTeethProgress.setMargins((int) (imageViewCounterTeethBackground.getWidth() * 0.025f), 0, 0, 0);
                imageViewCounterTeethProgress02.setLayoutParams(layoutParamsImageTextCounterTeethProgress);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The latest remaining time is kept in currentDuration.
                currentDuration = millisUntilFinished;
                secondsToFinish = (int) (millisUntilFinished / 1000);

                // The display is capped at 02:00 even when more time remains.
                if (secondsToFinish >= 120) {
                    secondsToFinish = 120;
                }
                // With 95 seconds left this shows 01:35.
                int minutes = secondsToFinish / 60;
                int sec = (int) (secondsToFinish % 60);
                textViewCounterTeeth.setText(String.format("%02d", minutes) + ":" + String.format("%02d", sec));
                textViewCounterTeethShadow.setText(String.format("%02d", minutes) + ":" + String.format("%02d", sec));

                // The bar fills 95% of the background width times the remaining fraction, after a
                // 2.5% left inset. With length 120000, 60000 ms left and a 400 px background, the
                // bar is 190 px wide with a 10 px margin.
                float counterTeethProgressionValue = (float) millisUntilFinished / length;
                RelativeLayout.LayoutParams layoutParamsImageTextCounterTeethProgress = new RelativeLayout.LayoutParams((int) (imageViewCounterTeethBackground.getWidth() * counterTeethProgressionValue * 0.95f), ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsImageTextCounterTeethProgress.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParamsImageTextCounterTeethProgress.setMargins((int) (imageViewCounterTeethBackground.getWidth() * 0.025f), 0, 0, 0);
                imageViewCounterTeethProgress02.setLayoutParams(layoutParamsImageTextCounterTeethProgress);
            }
        }.start();
    }

    private void startThreadRecording() {
        threadRecording();
    }

    private void stopAnimation() {
        if (mediaPlayer != null) {
            try {
                // isPlaying can throw IllegalStateException in the player's error state, which the
                // catch below covers.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException ex) {
                Log.e("talking_dog2", "Failed to stop player.", ex);
            }
        }
    }

    private void stopSound() {
        if (mediaPlayerSound != null) {
            try {
                mediaPlayerSound.stop();
            } catch (IllegalStateException ex) {
                Log.e("talking_dog2", "Failed to stop sounds..", ex);
            }
            // reset returns the player to its idle state even if stop threw. startSound releases
            // it before reuse.
            mediaPlayerSound.reset();
        }
    }

    /**
     * A new recorder is submitted only when none has been submitted yet or the previous one's
     * result is null, and only while no music animation is playing.
     */
    private void threadRecording() {
        try {
            // Future.get blocks the calling thread until the previous recording task finishes.
            if ((currentRecordingThread == null || currentRecordingThread.get() == null) && !isMusicAnimation) {
                soundRecorder = new SoundRecorder(this);
                // A single-thread executor runs recorders one after another, never concurrently.
                currentRecordingThread = singleThreadExecutor.submit(soundRecorder);
            }
        } catch (ExecutionException ex) {
            Log.e("talking_dog2", "ExecutionException in recording", ex);
        } catch (Exception ex) {
            Log.e("talking_dog2", ex.getMessage(), ex);
        }
    }

    /**
     * The wake-up clip plays once, then continues with animation40 on completion.
     */
    private void wakeUpAnimation() {
        isHamsterSleeping = false;

        stopSound();

        try {
            startAnimation(R.raw.mp4_45, new android.media.MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    animation40();
                }
            }, null);
        } catch (IOException ex) {
            Log.d("talking_dog2", "Failed to play video...", ex);
            playMainAnimation(false);
        }
    }

    @OnClick(R.id.buttonBone)
    void buttonBone(View view) {
        Analytics.logMainViewClick(mContext, Analytics.MainViewClickAnimationBone);
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                // Voice playback and recording are stopped before the bone clip so they do not
                // overlap it.
                cancelVoicePlaying();
                cancelThreadRecording();
                // Clearing the flag allows threadRecording to start a recorder again.
                isMusicAnimation = false;
                try {
                    startAnimation(R.raw.mp4_24, new android.media.MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            // After the one-shot bone clip ends, the main animation resumes.
                            playMainAnimation(false);
                        }
                    }, null);
                } catch (IOException ex) {
                    Log.d("talking_dog2", "Failed to play video...", ex);
                    playMainAnimation(false);
                }
            }
        });
    }

    @OnClick(R.id.buttonEating)
    void buttonEating(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                // The state switches before the buttons appear, so handlers that check gameState
                // see the eating mode.
                gameState = GameState.MAIN_EATING;
                layoutEatingButtons.setVisibility(View.VISIBLE);
                layoutEatingButtons.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
            }
        });
    }

    @OnClick(R.id.buttonClose)
    void buttonClose(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                close();
            }
        });
    }

    @OnClick({R.id.buttonCloseEating, R.id.imageViewCloseEating})
    void buttonCloseEating(View view) {
        // Only the button gets the click animation and vibration. The image closes immediately.
        if (view.getId() == R.id.buttonCloseEating) {
            clickWithAnimationVibration(view, new ActionInterface() {
                @Override
                public void startAction() {
                    close();
                }
            });
        } else {
            close();
        }
    }

    @OnClick(R.id.imageViewDoubleDailyReward)
    void buttonDoubleReward(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                adsManager.showAdRewardPremium(mActivity, new ActionAdRewardListener() {
                    @Override
                    public void startActionFailed() {
                        // isRewardDone is true only when the ad reports success. The dialog hides
                        // either way.
                        isRewardDone = false;
                        hideDailyReward();
                    }

                    @Override
                    public void startActionSuccess(String type, int amount) {
                        isRewardDone = true;
                        hideDailyReward();
                    }
                });
            }
        });
        // This is logged on every tap, outside the click action, regardless of how the ad turns
        // out.
        Analytics.logDailyReward(this, "AdReward click");
    }
}
