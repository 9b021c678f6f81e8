package com.jalbeza.app.talking_dog2.activities;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.helpers.Preferences;
import com.jalbeza.app.talking_dog2.listeners.OnAnimationEndListener;
import com.jalbeza.app.talking_dog2.tools.Analytics;
import com.jalbeza.app.talking_dog2.tools.SoundRecorder;
import com.jalbeza.app.talking_dog2.tools.SoundRecorderListener;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Main game screen. The dog is shown as video on a SurfaceView, and the overlays for teeth,
 * kitchen, eating, music and daily reward sit above it. Audio comes from two MediaPlayers, an
 * AudioTrack and a SoundRecorder.
 */
public class MainActivity extends BaseActivity implements SurfaceHolder.Callback, SoundRecorderListener {
    private enum GameState {
        MAIN_VIEW,
        KITCHEN_VIEW,
        KITCHEN_ANIMATION,
        MAIN_TEETH,
        MAIN_EATING,
        MAIN_EATING_01
    }

    /**
     * Streak position in the seven-day reward cycle. Each value is stored as LAST_DAY, from DAY_1
     * as 1 up to DAY_7 as 7.
     */
    private enum DailyReward {
        DAY_1,
        DAY_2,
        DAY_3,
        DAY_4,
        DAY_5,
        DAY_6,
        DAY_7
    }

    enum DayState {
        DAY,
        NIGHT
    }

    @BindView(R.id.viewTouch01) View viewTouch01;

    @BindView(R.id.layoutLeftButtons) LinearLayout layoutLeftButtons;
    @BindView(R.id.buttonShare) Button buttonShare;
    @BindView(R.id.buttonMoreGames) Button buttonMoreGames;
    @BindView(R.id.layoutTeeth) RelativeLayout layoutTeeth;
    @BindView(R.id.bannerContainer) RelativeLayout bannerContainer;

    @BindView(R.id.imageViewCounterTeethBackground) ImageView imageViewCounterTeethBackground;
    @BindView(R.id.textViewCounterTeeth) TextView textViewCounterTeeth;
    @BindView(R.id.textViewCounterTeethShadow) TextView textViewCounterTeethShadow;
    @BindView(R.id.imageViewCounterTeethProgress01) ImageView imageViewCounterTeethProgress01;
    @BindView(R.id.imageViewCounterTeethProgress02) ImageView imageViewCounterTeethProgress02;

    @BindView(R.id.viewNight) View viewNight;

    @BindView(R.id.buttonBone) Button buttonBone;

    @BindView(R.id.layoutRightButtons) LinearLayout layoutRightButtons;
    @BindView(R.id.buttonTeeth) ImageView buttonTeeth;
    @BindView(R.id.buttonNotiffTeth) Button buttonNotiffTeth;

    @BindView(R.id.buttonKitchenLeft) ImageView buttonKitchenLeft;
    @BindView(R.id.buttonKitchen) Button buttonKitchen;
    @BindView(R.id.buttonKitchenRight) ImageView buttonKitchenRight;
    @BindView(R.id.buttonMiniGames) Button buttonMiniGames;

    @BindView(R.id.buttonEating) Button buttonEating;
    @BindView(R.id.layoutEatingButtons) RelativeLayout layoutEatingButtons;

    @BindView(R.id.buttonEating01) ImageView buttonEating01;
    @BindView(R.id.layoutEating01) RelativeLayout layoutEating01;

    @BindView(R.id.buttonEating02) ImageView buttonEating02;
    @BindView(R.id.layoutEating02) RelativeLayout layoutEating02;

    @BindView(R.id.buttonEating03) ImageView buttonEating03;
    @BindView(R.id.layoutEating03) RelativeLayout layoutEating03;

    @BindView(R.id.surfaceViewVideo) SurfaceView surfaceViewVideo;
    @BindView(R.id.relativeLayoutMain) RelativeLayout relativeLayoutMain;
    @BindView(R.id.viewTouch02) View viewTouch02;

    @BindView(R.id.imageViewGlow01) ImageView imageViewGlow01;
    @BindView(R.id.viewTouch03a) View viewTouch03a;
    @BindView(R.id.imageViewGlow02) ImageView imageViewGlow02;
    @BindView(R.id.viewTouch03b) View viewTouch03b;
    @BindView(R.id.imageViewGlow03) ImageView imageViewGlow03;

    @BindView(R.id.horizontalScrollViewEating) HorizontalScrollView horizontalScrollViewEating;
    @BindView(R.id.buttonCloseEating) Button buttonCloseEating;

    @BindView(R.id.buttonEat01) Button buttonEat01;
    @BindView(R.id.buttonEatIcon01) Button buttonEatIcon01;
    @BindView(R.id.buttonEat02) Button buttonEat02;
    @BindView(R.id.buttonEatIcon02) Button buttonEatIcon02;
    @BindView(R.id.buttonEat03) Button buttonEat03;
    @BindView(R.id.buttonEatIcon03) Button buttonEatIcon03;
    @BindView(R.id.buttonEat04) Button buttonEat04;
    @BindView(R.id.buttonEatIcon04) Button buttonEatIcon04;
    @BindView(R.id.buttonEat05) Button buttonEat05;
    @BindView(R.id.buttonEatIcon05) Button buttonEatIcon05;
    @BindView(R.id.buttonEat06) Button buttonEat06;
    @BindView(R.id.buttonEatIcon06) Button buttonEatIcon06;
    @BindView(R.id.buttonEat07) Button buttonEat07;
    @BindView(R.id.buttonEatIcon07) Button buttonEatIcon07;
    @BindView(R.id.buttonEat08) Button buttonEat08;
    @BindView(R.id.buttonEatIcon08) Button buttonEatIcon08;
    @BindView(R.id.buttonEat09) Button buttonEat09;
    @BindView(R.id.buttonEatIcon09) Button buttonEatIcon09;

    @BindView(R.id.imageViewGlow04) ImageView imageViewGlow04;
    @BindView(R.id.viewTouch04a) View viewTouch04a;
    @BindView(R.id.imageViewGlow05) ImageView imageViewGlow05;
    @BindView(R.id.viewTouch04b) View viewTouch04b;
    @BindView(R.id.imageViewGlow06) ImageView imageViewGlow06;
    @BindView(R.id.imageViewGlow07) ImageView imageViewGlow07;

    @BindView(R.id.horizontalScrollViewMusic) HorizontalScrollView horizontalScrollViewMusic;
    @BindView(R.id.buttonClose) Button buttonClose;
    @BindView(R.id.buttonMusicLeft) ImageView buttonMusicLeft;
    @BindView(R.id.buttonMusicRight) ImageView buttonMusicRight;

    @BindView(R.id.buttonMusic01) Button buttonMusic01;
    @BindView(R.id.buttonMusicIcon01) Button buttonMusicIcon01;
    @BindView(R.id.buttonMusic02) Button buttonMusic02;
    @BindView(R.id.buttonMusicIcon02) Button buttonMusicIcon02;
    @BindView(R.id.buttonMusic03) Button buttonMusic03;
    @BindView(R.id.buttonMusicIcon03) Button buttonMusicIcon03;
    @BindView(R.id.buttonMusic04) Button buttonMusic04;
    @BindView(R.id.buttonMusicIcon04) Button buttonMusicIcon04;
    @BindView(R.id.buttonMusic05) Button buttonMusic05;
    @BindView(R.id.buttonMusicIcon05) Button buttonMusicIcon05;
    @BindView(R.id.buttonMusic06) Button buttonMusic06;
    @BindView(R.id.buttonMusicIcon06) Button buttonMusicIcon06;
    @BindView(R.id.buttonMusic07) Button buttonMusic07;
    @BindView(R.id.buttonMusicIcon07) Button buttonMusicIcon07;
    @BindView(R.id.buttonMusic08) Button buttonMusic08;
    @BindView(R.id.buttonMusicIcon08) Button buttonMusicIcon08;
    @BindView(R.id.buttonMusic09) Button buttonMusic09;
    @BindView(R.id.buttonMusicIcon09) Button buttonMusicIcon09;
    @BindView(R.id.buttonMusic10) Button buttonMusic10;
    @BindView(R.id.buttonMusicIcon10) Button buttonMusicIcon10;
    @BindView(R.id.buttonMusic11) Button buttonMusic11;
    @BindView(R.id.buttonMusicIcon11) Button buttonMusicIcon11;
    @BindView(R.id.buttonMusic12) Button buttonMusic12;
    @BindView(R.id.buttonMusicIcon12) Button buttonMusicIcon12;
    @BindView(R.id.buttonMusic13) Button buttonMusic13;
    @BindView(R.id.buttonMusicIcon13) Button buttonMusicIcon13;
    @BindView(R.id.buttonMusic14) Button buttonMusic14;
    @BindView(R.id.buttonMusicIcon14) Button buttonMusicIcon14;

    @BindView(R.id.imageViewBackgroundDailyReward) ImageView imageViewBackgroundDailyReward;
    @BindView(R.id.layoutDailyReward) RelativeLayout layoutDailyReward;
    @BindView(R.id.imageViewDoubleDailyReward) ImageView imageViewDoubleDailyReward;
    @BindView(R.id.imageViewDailyRewardOk) ImageView imageViewDailyRewardOk;

    @BindView(R.id.imageViewCheck01) ImageView imageViewCheck01;
    @BindView(R.id.imageViewCheck02) ImageView imageViewCheck02;
    @BindView(R.id.imageViewCheck03) ImageView imageViewCheck03;
    @BindView(R.id.imageViewCheck04) ImageView imageViewCheck04;
    @BindView(R.id.imageViewCheck05) ImageView imageViewCheck05;
    @BindView(R.id.imageViewCheck06) ImageView imageViewCheck06;
    @BindView(R.id.imageViewCheck07) ImageView imageViewCheck07;

    @BindView(R.id.relativeLayoutCounter) RelativeLayout relativeLayoutCounter;
    @BindView(R.id.textViewCounter) TextView textViewCounter;
    @BindView(R.id.textViewCounterShadow) TextView textViewCounterShadow;

    @BindView(R.id.linearLayoutCounterTeeth) LinearLayout linearLayoutCounterTeeth;

    private int screenWidth;
    private int screenHeight;
    private int buttonWidth;
    private int buttonHeight;

    private MediaPlayer mediaPlayer;
    private MediaPlayer mediaPlayerSound;
    private AudioTrack audioTrack;
    private CountDownTimer countDownTimerEating;
    private SoundRecorder soundRecorder;
    /**
     * Handle to the task currently queued on singleThreadExecutor, so it can be checked or
     * cancelled.
     */
    private Future currentRecordingThread = null;
    /**
     * A single worker means recording tasks run one at a time, in the order they were submitted.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    private Context mContext;
    private Dialog dialogTeeth;
    private GameState gameState;
    private DailyReward dailyReward;
    private DayState dayState;

    private long currentDuration;
    private long fullDurationTeeth;
    private long timeHeadDown;

    private boolean isActivityActive;
    private boolean isPlayingHeadDragged;
    private boolean isRewardDone;
    /**
     * This starts as true, unlike the other flags.
     */
    private boolean isCloseActive = true;

    private int lastPlayed;
    private int lastPlayedHandsAnimation;
    private int lastPlayedHeadAnimation;
    private int lastPlayedStomachAnimation;
    private int secondsToFinish;
    private int animationToPlayNumber;
    private int soundToPlayNumber;
    private int tempAnimationCount;
    private int currentVideo;

    private Boolean isMusicAnimation = false;
    private Boolean isRecording = false;
    private Boolean isVoiceCancelled = true;
    private Boolean isFirstTime = true;
    private Boolean isBegin = false;
    private Boolean soundEatPlayed = false;
    private Boolean isHamsterSleeping = false;
    private Boolean isThreadRecordingStarted = false;
    private Boolean isAfterAnimation = false;
    private Boolean isChangedOrientation = false;

    private boolean isNotifications;

    private int sound01 = R.raw.sound01;
    private int sound02 = R.raw.sound02;
    private int sound03 = R.raw.sound03;
    private int sound04 = R.raw.sound04;
    private int sound05 = R.raw.sound05;
    private int sound06 = R.raw.sound06;
    private int sound07 = R.raw.sound07;
    private int sound09 = R.raw.sound09;
    private int sound20 = R.raw.sound20;
    private int sound21 = R.raw.sound21;
    private int sound22 = R.raw.sound22;

    /**
     * Grants the diamonds for the current streak day and saves that day and the grant time to
     * Preferences.
     */
    private void addDailyReward() {
        // With no day chosen, nothing is granted and LAST_DAILY_REWARD_TIME stays as it was.
        if (dailyReward == null) {
            return;
        }

        // Base amounts run 1, 2, 3, 4, 5, 10, 20. When isRewardDone is true, each is doubled, so
        // DAY_6 gives 20 instead of 10 and DAY_7 gives 40 instead of 20.
        switch (dailyReward) {
            case DAY_1:
                addDiamonds(isRewardDone ? 2 : 1);
                // LAST_DAY must match the enum position plus one, because the value saved here is
                // the streak day just granted.
                Preferences.putInteger(this, Preferences.Keys.LAST_DAY, 1);
                break;
            case DAY_2:
                addDiamonds(isRewardDone ? 4 : 2);
                Preferences.putInteger(this, Preferences.Keys.LAST_DAY, 2);
                break;
            case DAY_3:
                addDiamonds(isRewardDone ? 6 : 3);
                Preferences.putInteger(this, Preferences.Keys.LAST_DAY, 3);
                break;
            case DAY_4:
                addDiamonds(isRewardDone ? 8 : 4);
                Preferences.putInteger(this, Preferences.Keys.LAST_DAY, 4);
                break;
            case DAY_5:
                addDiamonds(isRewardDone ? 10 : 5);
                Preferences.putInteger(this, Preferences.Keys.LAST_DAY, 5);
                break;
            case DAY_6:
                addDiamonds(isRewardDone ? 20 : 10);
                Preferences.putInteger(this, Preferences.Keys.LAST_DAY, 6);
                break;
            case DAY_7:
                addDiamonds(isRewardDone ? 40 : 20);
                Preferences.putInteger(this, Preferences.Keys.LAST_DAY, 7);
                break;
        }

        // The time is written only after a grant. A null dailyReward returns early and never gets
        // here.
        Preferences.putLong(this, Preferences.Keys.LAST_DAILY_REWARD_TIME, System.currentTimeMillis());
    }

    /**
     * Adds to the stored diamond total, starting from DefaultValues.DIAMONDS if none is stored.
     * For example, a stored 15 plus 4 saves 19.
     */
    private void addDiamonds(int countDiamonds) {
        // Both analytics labels say "daily reward", so every call is reported as coming from that
        // source.
        Analytics.logDiamondsGainVolume(this, "from daily reward", countDiamonds);
        Analytics.logDiamondsGain(this, "daily reward");
        // Reads and then writes the total. Two calls that interleave could both read the same old
        // value.
        Preferences.putInteger(this, Preferences.Keys.DIAMONDS, Preferences.getInteger(this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) + countDiamonds);
    }

    /**
     * Plays mp4_46 and then goes back to the main loop. On the second branch, a spoken line with a
     * mouth clip comes in between.
     */
    private void animation40() {
        // The switch handles only 0 and 1. Any other value plays nothing and does not call
        // playMainAnimation.
        int rand = getRandNumber(0, 1);
        switch (rand) {
            case 0:
                try {
                    // Plain variant: when mp4_46 ends, the main animation resumes.
                    startAnimation(R.raw.mp4_46, new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            playMainAnimation(false);
                        }
                    }, null);
                } catch (IOException e) {
                    // If the video cannot be started, it goes straight back to the main animation
                    // so the screen is not left without a clip.
                    Log.d("talking_dog2", "Failed to play video...", e);
                    playMainAnimation(false);
                }
                break;
            case 1:
                try {
                    // Talking variant: the same mp4_46 clip plays first, and a sound is picked
                    // only once it has finished.
                    startAnimation(R.raw.mp4_46, new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            // Chooses one of sound20, sound21 or sound22. Each is handled in the
                            // same way.
                            switch (getRandNumber(0, 2)) {
                                case 0:
                                    // A sound longer than 1000 gets mp4_47, and a shorter one gets
                                    // mp4_47b. The clip is fitted to the sound's length. For
                                    // example, a duration of 1200 picks mp4_47 and 800 picks
                                    // mp4_47b.
                                    playAnimationDuringSound(sound20, getSoundDuration(sound20) > 1000 ? R.raw.mp4_47 : R.raw.mp4_47b, new OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            // After the sound and the clip end, the main animation
                                            // resumes, as in the other branches.
                                            playMainAnimation(false);
                                        }
                                    });
                                    break;
                                case 1:
                                    playAnimationDuringSound(sound21, getSoundDuration(sound21) > 1000 ? R.raw.mp4_47 : R.raw.mp4_47b, new OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            playMainAnimation(false);
                                        }
                                    });
                                    break;
                                case 2:
                                    playAnimationDuringSound(sound22, getSoundDuration(sound22) > 1000 ? R.raw.mp4_47 : R.raw.mp4_47b, new OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            playMainAnimation(false);
                                        }
                                    });
                                    break;
                            }
                        }
                    }, null);
                } catch (IOException e) {
                    // Same fallback as the plain variant. If mp4_46 fails, no sound is played and
                    // the main animation resumes.
                    Log.d("talking_dog2", "Failed to play video...", e);
                    playMainAnimation(false);
                }
                break;
        }
    }
}
