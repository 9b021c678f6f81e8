/*
 * Runs the pet's main screen. A single video MediaPlayer draws one clip at a time on the
 * SurfaceView, and a second MediaPlayer plays the sound that goes with it. Clicks, touch zones and
 * a background SoundRecorder choose clips, and each clip's completion listener starts the next
 * one, usually ending in the idle loop from playMainAnimation. The gameState and dayState fields
 * decide what each step does and how close() steps back. Extra clips are downloaded by the inner
 * DownloadVideoWithSound task into the content directory, with their state kept in Preferences. A
 * seven-day diamond reward and a timed teeth-brushing screen with reminder alarms share the same
 * views and players.
 */
package com.jalbeza.app.talking_dog2.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import com.blankj.utilcode.util.FileUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalbeza.app.talking_dog2.Const;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.helpers.Preferences;
import com.jalbeza.app.talking_dog2.helpers.VideoHelper;
import com.jalbeza.app.talking_dog2.interfaces.ActionInterface;
import com.jalbeza.app.talking_dog2.listeners.OnAnimationEndListener;
import com.jalbeza.app.talking_dog2.mini_games.activities.ChooseGameActivity;
import com.jalbeza.app.talking_dog2.mini_games.coloring.ToolsNewContent;
import com.jalbeza.app.talking_dog2.notifications.NotificationsBrodcastReceiver;
import com.jalbeza.app.talking_dog2.tools.Analytics;
import com.jalbeza.app.talking_dog2.tools.SoundRecorder;
import com.jalbeza.app.talking_dog2.tools.SoundRecorderListener;
import com.tellato.android.ads.ActionAdRewardListener;
import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MainActivity extends BaseActivity implements SurfaceHolder.Callback, SoundRecorderListener {
    /**
     * Screen mode that close(), onResume() and the recording restarts branch on. MAIN_VIEW is the
     * idle character. KITCHEN_VIEW shows the food strip, and KITCHEN_ANIMATION is a food clip
     * playing over it. MAIN_TEETH is the brushing countdown. MAIN_EATING shows the three food
     * choices, and MAIN_EATING_01 is the eating clip with its count-up timer. close() steps back
     * one level: KITCHEN_ANIMATION to KITCHEN_VIEW, MAIN_EATING_01 to MAIN_EATING, and
     * MAIN_EATING, KITCHEN_VIEW or MAIN_TEETH to MAIN_VIEW.
     */
    private enum GameState {
        MAIN_VIEW,
        KITCHEN_VIEW,
        KITCHEN_ANIMATION,
        MAIN_TEETH,
        MAIN_EATING,
        MAIN_EATING_01
    }

    /**
     * Position in the seven-day reward streak. checkDailyReward picks it, showDailyRewardDialog
     * draws it, and addDailyReward turns it into diamonds and stores its day number, 1 to 7, under
     * LAST_DAY. A null field means no reward is pending.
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

    /**
     * Chosen once in onCreate from VideoHelper.checkIsNight(). At NIGHT the bone button is hidden,
     * the stomach, hand and leg zones play nothing, a head tap runs animation40, and the idle loop
     * uses the night clips.
     */
    enum DayState {
        DAY,
        NIGHT
    }

    /**
     * Log tag used by the Uri-based playback methods; the other log calls repeat the same literal.
     */
    private static final String TAG = "talking_dog2";

    /**
     * Touch zone over the head. onCreate sizes it with margins that are fractions of the screen,
     * and draggedHead handles its events.
     */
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

    /**
     * Display size in pixels, read once in onCreate. The touch-zone margins, the counter boxes and
     * the choice of clip resolution in downloadAction are all derived from it.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Side of every square strip button, a sixth of screenWidth, so 720 px gives 120. The arrow
     * buttons scroll by one buttonWidth, and the arrow-visibility checks compare scrollX against
     * multiples of it.
     */
    private int buttonWidth;
    private int buttonHeight;

    /**
     * Player for the current video clip, drawn on surfaceViewVideo. startAnimation releases and
     * replaces it for every clip, so code that runs after a clip change sees the newer player in
     * this field. onPause releases it and sets it to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Separate player for the sound that goes with a clip: music, the brushing tune or a talking
     * sound. startSound releases and recreates it each time. stopSound stops and resets it but
     * keeps the object.
     */
    private MediaPlayer mediaPlayerSound;
    private AudioTrack audioTrack;
    /**
     * Shared by the eating count-up and the teeth countdown. buttonEatings cancels any earlier
     * timer before starting its own, close() cancels it when leaving MAIN_TEETH or MAIN_EATING_01,
     * and each onFinish sets the field back to null.
     */
    private CountDownTimer countDownTimerEating;
    /**
     * Recorder task submitted to singleThreadExecutor, or null when none is active.
     * cancelThreadRecording clears it together with currentRecordingThread, and
     * resumeThreadRecording starts a new one when it is null.
     */
    private SoundRecorder soundRecorder;
    /**
     * Future of the submitted recorder. threadRecording submits a new recorder only when this is
     * null or get() on it returns null.
     */
    private Future currentRecordingThread = null;
    /**
     * A single worker thread, so recorders submitted one after another run one at a time and never
     * side by side.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Set to this in onCreate. The anonymous listeners and analytics calls use it as their
     * Context.
     */
    private Context mContext;
    /**
     * Last dialog opened from the teeth screen, either the reminder settings or the finished
     * dialog. onResume dismisses it, which also runs that dialog's dismiss listener.
     */
    private Dialog dialogTeeth;
    private GameState gameState;
    private DailyReward dailyReward;
    private DayState dayState;

    /**
     * Remaining and total durations of the teeth timer, used to restart it after the reminder dialog
     * closes.
     */
    private long currentDuration;
    private long fullDurationTeeth;
    /**
     * Time of the last ACTION_DOWN on the head zone. draggedHead compares against it with a 500 ms
     * threshold to tell a tap from a hold.
     */
    private long timeHeadDown;

    /**
     * Set false in onPause and true near the end of onResume.
     */
    private boolean isActivityActive;
    /**
     * True while the held-head loop plays, so the stream of ACTION_MOVE events starts it only once
     * per press. It is cleared when a long press is released.
     */
    private boolean isPlayingHeadDragged;
    /**
     * Set by the rewarded-ad result just before hideDailyReward. When true, addDailyReward grants
     * twice the day's diamonds.
     */
    private boolean isRewardDone;
    /**
     * Re-entry guard for close(). It is cleared on entry and set back once the branch has
     * finished, or once the fade callback that completes the branch has run, so a second back
     * press during a fade is ignored.
     */
    private boolean isCloseActive = true;

    /**
     * Raw id of the clip each random picker played last. The main and stomach pickers re-roll when
     * they draw it again, and the hands picker switches to a stomach clip instead, so no picker
     * repeats its own clip twice in a row. touchHead alternates on lastPlayedHeadAnimation.
     */
    private int lastPlayed;
    private int lastPlayedHandsAnimation;
    private int lastPlayedHeadAnimation;
    private int lastPlayedStomachAnimation;
    /**
     * Whole seconds left on the teeth countdown, updated on each tick and capped at 120.
     * playTeethLoopAnimation replays the brushing loop while this is at least 2.
     */
    private int secondsToFinish;
    /**
     * Saved in onSaveInstanceState and restored in onCreate together with the other flags.
     */
    private int animationToPlayNumber;
    private int soundToPlayNumber;
    /**
     * Reset to 0 whenever the eating or teeth sequence starts.
     */
    private int tempAnimationCount;
    /**
     * Raw id of the clip last passed to startAnimation(int). playComplete measures its length to
     * time the return to the idle loop.
     */
    private int currentVideo;

    /**
     * Addresses of the media servers that downloads are fetched from. The system properties
     * talking_dog2.media_server and talking_dog2.content_server point them elsewhere.
     */
    private final String mediaServer = System.getProperty("talking_dog2.media_server", "https://cdn.example/media/");
    private final String contentServer = System.getProperty("talking_dog2.content_server", "https://content-cdn.example/cmmanager/");

    /**
     * True while a music clip is running. changeButtonsVisibilityDuringMusicAnimation toggles it,
     * and many callbacks check it so they neither resume recording nor restart the idle loop under
     * music. It is saved in the state bundle, so onResume closes a music clip that was interrupted
     * by recreation.
     */
    private Boolean isMusicAnimation = false;
    /**
     * Set by recordStarted when a voice is being recorded and reset by playComplete.
     */
    private Boolean isRecording = false;
    private Boolean isVoiceCancelled = true;
    /**
     * True until the first day-time surfaceCreated plays the opening talk. While it is true,
     * onResume leaves the buttons' clickable state unchanged.
     */
    private Boolean isFirstTime = true;
    private Boolean isBegin = false;
    private Boolean soundEatPlayed = false;
    /**
     * True at a night start until the character is woken. While it is set, onResume and
     * surfaceCreated show viewNight and loop the sleeping clip, and a tap on viewNight runs
     * wakeUpAnimation.
     */
    private Boolean isHamsterSleeping = false;
    /**
     * Whether recording has been started at least once. Callers use startThreadRecording the first
     * time and resumeThreadRecording afterwards.
     */
    private Boolean isThreadRecordingStarted = false;
    /**
     * When restored as true, onResume clears it, hides the close button and shows an interstitial
     * before resuming recording on MAIN_VIEW.
     */
    private Boolean isAfterAnimation = false;
    /**
     * Restored from the bundle. When true, surfaceCreated skips re-showing the main-view controls.
     */
    private Boolean isChangedOrientation = false;

    /**
     * Working copy of the reminder switch while the teeth dialog is open. Each tap on the tick
     * flips it and writes it to Preferences at once.
     */
    private boolean isNotifications;

    /**
     * Raw sound ids passed into the talking and music clips. sound01 to sound03 are the
     * first-start talking sounds, sound04 the held-head loop, sound05 to sound07 the built-in
     * music clips, sound09 the sleeping loop, and sound20 to sound22 the sounds after waking.
     */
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
     * Grants the diamonds for the pending streak day and records it. Days 1 to 5 give as many
     * diamonds as the day number, day 6 gives 10 and day 7 gives 20. A watched reward ad
     * (isRewardDone) doubles the amount, so DAY_4 gives 4 or 8. LAST_DAY stores 1 to 7 for
     * checkDailyReward's next pick.
     */
    private void addDailyReward() {
        // Nothing is pending, for example when hideDailyReward already cleared the field on an
        // earlier call.
        if (dailyReward == null) {
            return;
        }

        switch (dailyReward) {
            case DAY_1:
                addDiamonds(isRewardDone ? 2 : 1);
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

        // The time is written whenever a reward is granted, so the 24 h and 48 h windows in
        // checkDailyReward count from the moment it was collected, not from when the panel
        // appeared.
        Preferences.putLong(this, Preferences.Keys.LAST_DAILY_REWARD_TIME, System.currentTimeMillis());
    }

    /**
     * Adds to the stored balance with a read, add and write on Preferences. The library default
     * applies when no balance has been stored yet.
     */
    private void addDiamonds(int countDiamonds) {
        Analytics.logDiamondsGainVolume(this, "from daily reward", countDiamonds);
        Analytics.logDiamondsGain(this, "daily reward");
        Preferences.putInteger(this, Preferences.Keys.DIAMONDS, Preferences.getInteger(this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) + countDiamonds);
    }

    /**
     * Plays the wake clip mp4_46. With even odds it then either returns to the idle loop or plays
     * one of sound20, sound21 or sound22 (equally likely) under a talking clip. A sound longer
     * than 1000 ms gets the longer clip mp4_47, otherwise mp4_47b. The night head tap and
     * wakeUpAnimation both end here.
     */
    private void animation40() {
        // getRandNumber includes both bounds, so this yields 0 or 1.
        int rand = getRandNumber(0, 1);
        switch (rand) {
            case 0:
                try {
                    startAnimation(R.raw.mp4_46, new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            playMainAnimation(false);
                        }
                    }, null);
                } catch (IOException e) {
                    // A clip that cannot be opened falls back to the idle loop, so the screen does
                    // not stay on a stopped frame.
                    Log.d("talking_dog2", "Failed to play video...", e);
                    playMainAnimation(false);
                }
                break;
            case 1:
                try {
                    startAnimation(R.raw.mp4_46, new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            // 0, 1 or 2 with equal chance.
                            switch (getRandNumber(0, 2)) {
                                case 0:
                                    playAnimationDuringSound(sound20, getSoundDuration(sound20) > 1000 ? R.raw.mp4_47 : R.raw.mp4_47b, new OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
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
                    Log.d("talking_dog2", "Failed to play video...", e);
                    playMainAnimation(false);
                }
                break;
        }
    }

    /**
     * Shows the unlock dialog for one extra clip. Confirming stores 1 (bought, not downloaded)
     * under prefName, refreshes every badge, logs the purchase, and starts the download by calling
     * musicExtraContent or kitchenExtraContent with isAutomatic true, which downloads but does not
     * play. The close icon only dismisses. A prefName that is not in the switch is stored but
     * starts no download.
     */
    private void buyAnimation(final String prefName) {

        // PauseDialog style with no title and a transparent window background, so only the
        // layout's own artwork shows.
        final Dialog dialogUnlockAnimation = new Dialog(this, R.style.PauseDialog);
        dialogUnlockAnimation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialogUnlockAnimation.getWindow() != null) {
            dialogUnlockAnimation.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialogUnlockAnimation.setContentView(R.layout.dialog_unlock_animation);
        dialogUnlockAnimation.setCancelable(true);

        final ImageView imageViewBackground = dialogUnlockAnimation.findViewById(R.id.imageViewBackground);
        final ImageView imageViewBuyAnimation = dialogUnlockAnimation.findViewById(R.id.imageViewBuyAnimation);
        final ImageView imageViewClose = dialogUnlockAnimation.findViewById(R.id.imageViewClose);

        imageViewBuyAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickWithAnimationVibration(imageViewBuyAnimation, new ActionInterface() {
                    @Override
                    public void startAction() {

                        // Dismissed before the download starts, because the download opens its own
                        // progress dialog.
                        dialogUnlockAnimation.dismiss();

                        // With the state at 1, checkButtonAnimation moves it to 2 once the clip's
                        // files exist on disk.
                        Preferences.putInteger(MainActivity.this, prefName, 1);

                        checkMusicPackages();
                        checkKitchenPackages();

                        // The matching button is passed so that the extra-content method picks the
                        // clip by that button's id.
                        switch (prefName) {
                            case "anim_music_04":
                                Analytics.logDiamondsBuyClick(mContext, Analytics.DiamondsBuyAnimationMusic04);
                                musicExtraContent(buttonMusic04, true);
                                break;
                            case "anim_music_05":
                                Analytics.logDiamondsBuyClick(mContext, Analytics.DiamondsBuyAnimationMusic05);
                                musicExtraContent(buttonMusic05, true);
                                break;
                            case "anim_music_06":
                                Analytics.logDiamondsBuyClick(mContext, Analytics.DiamondsBuyAnimationMusic06);
                                musicExtraContent(buttonMusic06, true);
                                break;
                            case "anim_music_07":
                                Analytics.logDiamondsBuyClick(mContext, Analytics.DiamondsBuyAnimationMusic07);
                                musicExtraContent(buttonMusic07, true);
                                break;
                            case "anim_music_08":
                                Analytics.logDiamondsBuyClick(mContext, Analytics.DiamondsBuyAnimationMusic08);
                                musicExtraContent(buttonMusic08, true);
                                break;
                            case "anim_music_09":
                                Analytics.logDiamondsBuyClick(mContext, Analytics.DiamondsBuyAnimationMusic09);
                                musicExtraContent(buttonMusic09, true);
                                break;
                            case "anim_music_10":
                                Analytics.logDiamondsBuyClick(mContext, Analytics.DiamondsBuyAnimationMusic10);
                                musicExtraContent(buttonMusic10, true);
                                break;
                            case "anim_music_11":
                                Analytics.logDiamondsBuyClick(mContext, Analytics.DiamondsBuyAnimationMusic11);
                                musicExtraContent(buttonMusic11, true);
                                break;
                            case "anim_music_12":
                                Analytics.logDiamondsBuyClick(mContext, Analytics.DiamondsBuyAnimationMusic12);
                                musicExtraContent(buttonMusic12, true);
                                break;
                            case "anim_music_13":
                                Analytics.logDiamondsBuyClick(mContext, Analytics.DiamondsBuyAnimationMusic13);
                                musicExtraContent(buttonMusic13, true);
                                break;
                            case "anim_music_14":
                                Analytics.logDiamondsBuyClick(mContext, Analytics.DiamondsBuyAnimationMusic14);
                                musicExtraContent(buttonMusic14, true);
                                break;
                            case "anim_kitchen_04":
                                Analytics.logDiamondsBuyClick(mContext, Analytics.DiamondsBuyAnimationEat04);
                                kitchenExtraContent(buttonEat04, true);
                                break;
                            case "anim_kitchen_05":
                                Analytics.logDiamondsBuyClick(mContext, Analytics.DiamondsBuyAnimationEat05);
                                kitchenExtraContent(buttonEat05, true);
                                break;
                            case "anim_kitchen_06":
                                Analytics.logDiamondsBuyClick(mContext, Analytics.DiamondsBuyAnimationEat06);
                                kitchenExtraContent(buttonEat06, true);
                                break;
                            case "anim_kitchen_07":
                                Analytics.logDiamondsBuyClick(mContext, Analytics.DiamondsBuyAnimationEat07);
                                kitchenExtraContent(buttonEat07, true);
                                break;
                            case "anim_kitchen_08":
                                Analytics.logDiamondsBuyClick(mContext, Analytics.DiamondsBuyAnimationEat08);
                                kitchenExtraContent(buttonEat08, true);
                                break;
                            case "anim_kitchen_09":
                                Analytics.logDiamondsBuyClick(mContext, Analytics.DiamondsBuyAnimationEat09);
                                kitchenExtraContent(buttonEat09, true);
                                break;
                        }

                    }
                });

            }
        });
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clickWithAnimationVibration(imageViewClose, new ActionInterface() {
                    @Override
                    public void startAction() {

                        dialogUnlockAnimation.dismiss();

                    }
                });

            }
        });

        dialogUnlockAnimation.show();

        // The button positions depend on the background's measured width, which is only known
        // after layout. They are therefore set in the first pre-draw pass, and the listener
        // removes itself so it runs once.
        imageViewBackground.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                imageViewBackground.getViewTreeObserver().removeOnPreDrawListener(this);
                float bw = imageViewBackground.getMeasuredWidth();
                RelativeLayout.LayoutParams buyButtonParams = (RelativeLayout.LayoutParams) imageViewBuyAnimation.getLayoutParams();
                buyButtonParams.width = getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicWidth();
                buyButtonParams.height = getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicHeight();
                // The left margin puts the buy button's right edge a quarter of its width inside
                // the background. With bw 600 and an icon 160 wide, the margin is 600 - 200 = 400.
                buyButtonParams.setMargins((int) (bw - 1.25f * buyButtonParams.width), 0, 0, 0);
                imageViewBuyAnimation.setLayoutParams(buyButtonParams);
                RelativeLayout.LayoutParams closeButtonParams = (RelativeLayout.LayoutParams) imageViewClose.getLayoutParams();
                closeButtonParams.width = getResources().getDrawable(R.drawable.box_x).getIntrinsicWidth();
                closeButtonParams.height = getResources().getDrawable(R.drawable.box_x).getIntrinsicHeight();
                // The close icon sits 2.25 of its widths in from the background's right edge and
                // 0.4 of its height down from the top.
                closeButtonParams.setMargins((int) (bw - 2.25f * closeButtonParams.width), (int) (.4f * closeButtonParams.height), 0, 0);
                imageViewClose.setLayoutParams(closeButtonParams);
                return true;
            }
        });
    }

    /**
     * Stops playback of a recorded voice. Does nothing when no recorder exists.
     */
    private void cancelVoicePlaying() {
        if (soundRecorder != null) soundRecorder.playCancel();
    }

    /**
     * Toggles music mode. On entry it sets isMusicAnimation, hides the touch zones and banner,
     * clears the sleeping flag, and stops voice playback and recording. On exit it stops clip and
     * sound, shows an interstitial with a fade, and in its callback restores the zones, strip and
     * side buttons and recording and restarts the idle loop with controlsVisibility true. Music
     * clips call it once before they start and once when their sound ends.
     */
    private void changeButtonsVisibilityDuringMusicAnimation() {

        if (!isMusicAnimation) {
            isMusicAnimation = true;
            // runOnUiThread runs the block at once when already on the UI thread and posts it
            // otherwise, so this works from media callbacks as well as from clicks.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewTouch01.setVisibility(View.INVISIBLE);
                    viewTouch02.setVisibility(View.INVISIBLE);
                    viewTouch03a.setVisibility(View.INVISIBLE);
                    viewTouch03b.setVisibility(View.INVISIBLE);
                    viewTouch04a.setVisibility(View.INVISIBLE);
                    viewTouch04b.setVisibility(View.INVISIBLE);
                    bannerContainer.setVisibility(View.GONE);
                }
            });
            isHamsterSleeping = false;
            cancelVoicePlaying();
            cancelThreadRecording();
        } else {
            stopSound();
            stopAnimation();
            cancelVoicePlaying();
            cancelThreadRecording();
            buttonClose.setVisibility(View.GONE);

            // The last argument is the ad frequency from remote config. Integer.valueOf requires
            // that string to be a decimal integer.
            showInterstitialWithFade(relativeLayoutMain, new ActionInterface() {
                @Override
                public void startAction() {
                    Log.v("talking_dog2", "debug: 1");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            buttonClose.setVisibility(View.GONE);
                            viewTouch01.setVisibility(View.VISIBLE);
                            viewTouch02.setVisibility(View.VISIBLE);
                            viewTouch03a.setVisibility(View.VISIBLE);
                            viewTouch03b.setVisibility(View.VISIBLE);
                            viewTouch04a.setVisibility(View.VISIBLE);
                            viewTouch04b.setVisibility(View.VISIBLE);
                            if (shouldShowBanner) bannerContainer.setVisibility(View.VISIBLE);
                            resumeThreadRecording();
                            playMainAnimation(true);
                            horizontalScrollViewMusic.setVisibility(View.VISIBLE);
                            checkScrollMusic();
                            layoutRightButtons.setVisibility(View.VISIBLE);
                            layoutLeftButtons.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }, Integer.valueOf(FirebaseRemoteConfig.getInstance().getString("interstitial_ad_freq")));

            // The flag is cleared right away, before the interstitial callback runs, so clicks
            // that arrive in between already see music mode as off.
            isMusicAnimation = false;
            setBannerPosition(bannerContainer, false);
        }
    }

    /**
     * Brings one extra clip's stored state in line with the files on disk and shows it on the
     * icon. States 0 and 1 show the download badge and 2 clears it. A music clip needs both
     * <id>.mp4 and <id>.mp3 in the content directory, a kitchen clip only the .mp4. When the files
     * disagree, the state is corrected and the method runs again to redraw: state 1 with both
     * files present becomes 2 and loses the badge.
     */
    private void checkButtonAnimation(boolean isMusic, final String prefName, Button btnAnimation, final String animationName) {

        final String strAnimation = Const.VIDEO_CONTENT_DIRECTORY + animationName + ".mp4";
        final String strSound = Const.VIDEO_CONTENT_DIRECTORY + animationName + ".mp3";

        // A missing key defaults to 1, which is handled like 0.
        switch (Preferences.getInteger(this, prefName, 1)) {

            // NOT DOWNLOADED
            case 0:
            case 1:
                btnAnimation.setBackground(getResources().getDrawable(R.drawable.button_to_download));
                if (isMusic) {
                    if (FileUtils.isFileExists(strAnimation) && FileUtils.isFileExists(strSound)) {
                        Preferences.putInteger(this, prefName, 2);
                        // Recurses at most once: the state is now 2, and that case recurses only when
                        // the files are missing.
                        checkButtonAnimation(true, prefName, btnAnimation, animationName);
                    }
                } else {
                    if (FileUtils.isFileExists(strAnimation)) {
                        Preferences.putInteger(this, prefName, 2);
                        checkButtonAnimation(false, prefName, btnAnimation, animationName);
                    }
                }
                break;

            // DOWNLOADED
            case 2:
                btnAnimation.setBackground(null);
                if (isMusic) {
                    if (!(FileUtils.isFileExists(strAnimation) && FileUtils.isFileExists(strSound))) {
                        Preferences.putInteger(this, prefName, 1);
                        checkButtonAnimation(true, prefName, btnAnimation, animationName);
                    }
                } else {
                    if (!FileUtils.isFileExists(strAnimation)) {
                        Preferences.putInteger(this, prefName, 1);
                        checkButtonAnimation(false, prefName, btnAnimation, animationName);
                    }
                }
                break;

        }
    }

    /**
     * Chooses the pending streak day from the time since the last collected reward, then shows the
     * panel. With no stored time the result is DAY_1, and after more than 48 h it also resets to
     * DAY_1. From 24 h to 48 h inclusive, LAST_DAY advances by one, with day 7 wrapping to day 1.
     * Under 24 h, dailyReward stays null, so no panel appears. For example, LAST_DAY 3 collected
     * 30 h ago gives DAY_4.
     */
    private void checkDailyReward() {

        long lastDailyRewardTime = Preferences.getLong(this, Preferences.Keys.LAST_DAILY_REWARD_TIME, 0);
        long nowTime = System.currentTimeMillis();

        if (lastDailyRewardTime != 0) {

            long diff = nowTime - lastDailyRewardTime;

            // Two days is 172,800,000 ms, which is within int range, so the int product does not
            // overflow.
            if (diff > 2 * 24 * 60 * 60 * 1000) {
                dailyReward = DailyReward.DAY_1;
            } else if (diff >= 24 * 60 * 60 * 1000 && diff <= 2 * 24 * 60 * 60 * 1000) {
                // A LAST_DAY outside 1 to 7 matches no case and leaves dailyReward unchanged.
                switch (Preferences.getInteger(this, Preferences.Keys.LAST_DAY, 1)) {
                    case 1:
                        dailyReward = DailyReward.DAY_2;
                        break;
                    case 2:
                        dailyReward = DailyReward.DAY_3;
                        break;
                    case 3:
                        dailyReward = DailyReward.DAY_4;
                        break;
                    case 4:
                        dailyReward = DailyReward.DAY_5;
                        break;
                    case 5:
                        dailyReward = DailyReward.DAY_6;
                        break;
                    case 6:
                        dailyReward = DailyReward.DAY_7;
                        break;
                    case 7:
                        dailyReward = DailyReward.DAY_1;
                        break;
                }
            }

        } else {
            dailyReward = DailyReward.DAY_1;
        }

        showDailyRewardDialog();
    }

    /**
     * Refreshes the six downloadable kitchen badges. Each call ties a preference key to the
     * content id that names the clip's file in the content directory.
     */
    private void checkKitchenPackages() {
        checkButtonAnimation(false, "anim_kitchen_04", buttonEatIcon04, "-KtVgsxtUqfC7Wq1OHD3");
        checkButtonAnimation(false, "anim_kitchen_05", buttonEatIcon05, "-KtVhhMyqUTay_7J-Vf8");
        checkButtonAnimation(false, "anim_kitchen_06", buttonEatIcon06, "-KtVi1268tJGcioGYf_-");
        checkButtonAnimation(false, "anim_kitchen_07", buttonEatIcon07, "-KtVif9Yz-O0Yh-1VYLI");
        checkButtonAnimation(false, "anim_kitchen_08", buttonEatIcon08, "-KtVixuYuvS76LIZUnQU");
        checkButtonAnimation(false, "anim_kitchen_09", buttonEatIcon09, "-KtVjfqHY1EwXWp4AsIA");
    }

    /**
     * Refreshes the eleven downloadable music badges. These clips need a sound file as well as the
     * video.
     */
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

    /**
     * Shows only the arrows that can still scroll the food strip. At scrollX 0 only the right
     * arrow shows, at 3.9 button widths or more only the left one, and both in between. With
     * buttonWidth 120, the right arrow hides from 468 px. The scroll listener in onCreate also
     * calls this on every scroll while in KITCHEN_VIEW.
     */
    private void checkScrollEating() {
        int posX = horizontalScrollViewEating.getScrollX();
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

    /**
     * Same test for the music strip with a threshold of 8.9 button widths, which is 1068 px at
     * buttonWidth 120. The listener in onCreate repeats this logic inline while in MAIN_VIEW.
     */
    private void checkScrollMusic() {
        int posX = horizontalScrollViewMusic.getScrollX();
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
        // Steps back one level from gameState, reached from back presses and the close buttons.
        // MAIN_VIEW leaves music mode or, outside it, shows the exit interstitial. KITCHEN_VIEW,
        // MAIN_TEETH and MAIN_EATING_01 stop the sound and timer, fade through an interstitial and
        // restore the earlier layout in its callback. KITCHEN_ANIMATION and MAIN_EATING return at
        // once without an ad.
        if (!isCloseActive) return;
        isCloseActive = false;
        switch (gameState) {
            case MAIN_VIEW:
                // The zones are shown here first. The toggle's exit branch hides the close button,
                // runs its own interstitial and restores them again.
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
                    // Leaves the activity through the base class's exit interstitial.
                    showInterstitialOnExitActivity(relativeLayoutMain);
                }
                // Reset here because this branch starts no fade that would reset it later.
                isCloseActive = true;
                break;
            case KITCHEN_VIEW:
                Analytics.logKitchenClick(mContext, Analytics.KitchenClickBackPressed);
                stopSound();
                buttonClose.setVisibility(View.GONE);
                // gameState only changes inside the callback, so until the fade ends the screen
                // still counts as KITCHEN_VIEW.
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
                                // The guard reopens only once the restored layout is in place.
                                isCloseActive = true;
                            }
                        });
                    }
                }, Integer.valueOf(FirebaseRemoteConfig.getInstance().getString("interstitial_ad_freq")));
                break;
            // A food clip was playing over the kitchen. The strip comes back and the kitchen idle
            // loop resumes without an ad.
            case KITCHEN_ANIMATION:
                horizontalScrollViewEating.setVisibility(View.VISIBLE);
                checkScrollEating();
                gameState = GameState.KITCHEN_VIEW;
                playMainAnimation(false);
                isCloseActive = true;
                break;
            case MAIN_TEETH:
                // The brushing countdown is cancelled here so that onTick no longer updates the
                // counter after the screen closes.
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
                        // Unlike the kitchen branch, gameState changes before the UI block is
                        // posted.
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
                        // Eating steps back to MAIN_EATING, so the three food choices reappear
                        // instead of the plain main view.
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
            // gameState becomes MAIN_VIEW at once, while the food choices fade out and are only
            // set GONE when the fade ends.
            case MAIN_EATING:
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

    private void downloadAction(String id, String url720, String url480, String url320, String soundUrl) {
        // The clip's resolution follows the screen width.
        String url = screenWidth >= 720 ? url720 : screenWidth >= 480 ? url480 : url320;
        // The local file name is the text after the last slash: ".../movie480.mp4" gives
        // movie480.mp4. With screenWidth 600 the 480 URL is chosen. A null soundUrl, as for the
        // kitchen clips, downloads the video alone.
        String videoFileName = url.substring(url.lastIndexOf("/") + 1);
        String soundFileName = null;
        if (soundUrl != null) {
            soundFileName = soundUrl.substring(soundUrl.lastIndexOf("/") + 1);
        }
        // The task's constructor builds and shows the progress dialog, and AsyncTask.execute is
        // called from the UI thread.
        new DownloadVideoWithSound(id, url, videoFileName, soundUrl, soundFileName).execute();
    }

    // ########## SUB METHODS

    private int getRandNumber(int min, int max) {
        // Both ends are included, so (0, 3) returns 0, 1, 2 or 3. A new Random is created on each
        // call.
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Length in ms of a raw resource, read by creating and then releasing a throwaway MediaPlayer.
     * It is used on both sound and video resources. It returns 0 when create fails, which the
     * callers' 1000 ms tests treat as short.
     */
    private long getSoundDuration(int sound) {
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), sound);
        if (mp != null) {
            int duration = mp.getDuration();
            mp.release();
            return duration;
        }
        return 0;
    }

    /**
     * Fades the reward panel out, grants the reward and clears dailyReward. The reward is granted
     * at once, not when the fade ends. Clearing the field means a second call during the fade
     * grants nothing, and lets onBackPressed go to close().
     */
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
        addDailyReward();
        dailyReward = null;
    }

    //########## SUBMETHODS

    private void integrateNewContentSound(String contentId, String fileName) {
        // Moves the downloaded sound from the temp cache into the content directory, renamed to
        // <contentId>.<extension>, the name checkButtonAnimation and playDownloadedAnimation look
        // for. "sound101504698948160.mp3" becomes <id>.mp3. The extension is the second
        // dot-separated part of the name.
        String[] nameParts = fileName.split("\\.");
        String newFileName = contentId + "." + nameParts[1];
        FileUtils.move(Const.VIDEO_TEMP_CACHE_DIRECTORY + fileName, Const.VIDEO_CONTENT_DIRECTORY + newFileName);
    }

    /**
     * Same rename and move for the video, e.g. movie720.mp4 becomes <id>.mp4. With a non-null id,
     * the new file name is also registered under the video key through ToolsNewContent.
     */
    private void integrateNewContentVideo(String contentId, String fileName) {
        String[] nameParts = fileName.split("\\.");
        String newFileName = contentId + "." + nameParts[1];

        // register the new content key
        if (contentId != null) {
            ToolsNewContent.addContentKey(contentId, Const.VIDEO_KEY_FILES, newFileName);
        }
        FileUtils.move(Const.VIDEO_TEMP_CACHE_DIRECTORY + fileName, Const.VIDEO_CONTENT_DIRECTORY + newFileName);
    }

    /**
     * Plays a clip together with a raw sound. Voice playback and recording stop, then the clip is
     * prepared, and when it is ready the clip and the sound start together. The talking clips
     * mp4_2 and mp4_2b get a completion listener that restarts them while the sound goes on. Any
     * other clip gets none, so startAnimation loops it until it is replaced. The sound's
     * completion listener does the cleanup.
     */
    private void playAnimationDuringSound(final int sound, final int animation, final OnAnimationEndListener onAnimationEndListener) {
        cancelVoicePlaying();
        cancelThreadRecording();
        stopAnimation();
        try {
            startAnimation(animation, animation == R.raw.mp4_2 || animation == R.raw.mp4_2b ? new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (!isMusicAnimation) {
                        // The talking clip restarts only while more than 200 ms of sound remain.
                        // At position 2900 in a 3000 ms sound, 100 ms remain, so the idle loop
                        // follows instead.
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

                                // Recording only runs on the main view outside music mode. It is
                                // started the first time and resumed afterwards.
                                if (GameState.MAIN_VIEW.equals(gameState) && !isMusicAnimation) {
                                    // start recording
                                    if (!isThreadRecordingStarted) {
                                        startThreadRecording();
                                        isThreadRecordingStarted = true;
                                    } else {
                                        resumeThreadRecording();
                                    }
                                }
                                setButtonsClickable(true);
                            }
                        });
                        // change views during music animation
                        if (isMusicAnimation) {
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
                        Log.e("talking_dog2", "Failed to start animation", e);
                    }
                }
            });
        } catch (IOException e) {
            Log.d("talking_dog2", "Failed to play video...", e);
            playMainAnimation(false);
        }
    }

	/**
	 * Plays a clip looped, since no completion listener is passed, with an optional raw sound that
	 * loops only when loop is true. Used for clips that run until something else replaces them:
	 * the held head, listening, talking back and sleeping. Errors are only logged.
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
	 * Plays a downloaded clip from the content directory by its content id. With music it enters
	 * music mode and plays <id>.mp4 looped under <id>.mp3. Without music it switches to
	 * KITCHEN_ANIMATION, hides the food strip and arrows, and plays <id>.mp4 once. Its completion
	 * calls close(), which returns to KITCHEN_VIEW.
	 */
	private void playDownloadedAnimation(boolean withMusic, String arrangementName){
		Uri videoPath = Uri.parse(Const.VIDEO_CONTENT_DIRECTORY + arrangementName + ".mp4");
		if (withMusic)
		{
			Uri soundPath = Uri.parse(Const.VIDEO_CONTENT_DIRECTORY + arrangementName + ".mp3");
			changeButtonsVisibilityDuringMusicAnimation();
			setBannerPosition(bannerContainer, false);
			playAnimationDuringSound(soundPath, videoPath, null);
		}
		else
		{
			try
				{
				// The state is set before playback, so close() from the close button or from the
				// clip's end steps back to the kitchen.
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

	/**
	 * Picks one of three hand clips at random. Drawing the clip played last runs a random stomach
	 * clip instead. After a hand clip the idle loop resumes, and recording too when on MAIN_VIEW.
	 * lastPlayedHandsAnimation is updated even when the clip could not be opened.
	 */
	private void playHandsRandomAnimation() {
		int seed = getRandNumber(0, 2);

		switch (seed) {
			case 0:
				if (lastPlayedHandsAnimation == R.raw.mp4_13) {
					playStomachRandomAnimation();
				} else {
					try {
						startAnimation(R.raw.mp4_13, new MediaPlayer.OnCompletionListener() {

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
	 * Starts the idle loop for the current dayState and gameState. By day on MAIN_VIEW or
	 * MAIN_EATING, mp4_3 plays twice and then a random main clip. In KITCHEN_VIEW, day or night,
	 * mp4_25 plays and calls back here, so it repeats. At night mp4_48 plays twice, then mp4_49,
	 * then this method again. Other states play nothing. If any exception is thrown, the method
	 * calls itself again.
	 */
	private void playMainAnimation(boolean controlsVisibility) {
		// Applies only to the first clip of each chain. With controlsVisibility true, once that
		// clip is ready it also restores the strip, the side buttons and the day or night button
		// set.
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
				// viewNight is hidden each time the idle loop restarts, so leaving the sleeping
				// state removes the overlay.
				viewNight.setVisibility(View.GONE);
			}
		});
		try {
			switch (dayState) {
				case DAY:
					switch (gameState) {
						case MAIN_VIEW:

						// MAIN_VIEW has no body and falls through, so both states share this
						// chain.
						case MAIN_EATING: {
							startAnimation(R.raw.mp4_3, new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(final MediaPlayer mp) {
									try {
										startAnimation(R.raw.mp4_3, new MediaPlayer.OnCompletionListener() {

											@Override
											public void onCompletion(final MediaPlayer mp) {
												// Recording and voice playback are stopped before
												// the random clip. The random clip's completion
												// resumes recording on MAIN_VIEW.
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
				case NIGHT:
					switch (gameState) {
						case MAIN_VIEW:

						case MAIN_EATING: {
							isHamsterSleeping = false;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// In MAIN_EATING the head zone is hidden too. On MAIN_VIEW it
									// stays visible, so the night head tap still reaches
									// touchHead.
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
	 * Chooses one of four idle-variant clips with equal chance, re-rolling when the draw equals
	 * lastPlayed. onCreate seeds lastPlayed with mp4_1, so the first call does not play it. Each
	 * clip returns to the idle loop when done and resumes recording on MAIN_VIEW.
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
	 * Chooses one of four stomach clips with equal chance, re-rolling when the draw repeats the
	 * last one. Each clip returns to the idle loop and resumes recording on MAIN_VIEW.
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
	 * Sets clickability of the fourteen music buttons and the six touch zones together, without
	 * changing their visibility. It is called with true after a sound or a recorded reply ends and
	 * from onResume.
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

    /**
     * The bottom margin is screenHeight minus 80 dp minus 5.47 % of screenHeight, so each box is
     * 5.47 % of the height tall and starts 80 dp down. On a 1280 px screen where 80 dp is 160 px,
     * the bottom margin is 1280 - 230 = 1050.
     */
    private void setTextViewMainParams(boolean isEating) {
        RelativeLayout.LayoutParams layoutParamsImageTextCounterTeethShadow = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams layoutParamsImageTextCounterTeethProgress = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (isEating) {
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
     * Shows the streak panel for dailyReward, or returns when none is pending. With a rewarded ad
     * available, the background with the OK and double buttons is used; otherwise the plain one,
     * with both buttons hidden, so tapping a check mark closes it. Earlier days show their checks
     * without animation. The current day gets its glow and an animated check that starts 250 ms
     * in.
     */
    private void showDailyRewardDialog() {
        if (dailyReward == null) {return;}
        layoutDailyReward.setVisibility(View.VISIBLE);
        Animation fade_in = AnimationUtils.loadAnimation(this, R.anim.daily_reward_animation);
        // Fill before and fill after hold the check on the animation's first frame during the 250
        // ms offset and on its last frame afterwards.
        fade_in.setFillBefore(true);
        fade_in.setFillAfter(true);
        fade_in.setStartOffset(250);

        if(adsManager.checkAdRewardAvailability(mActivity)) {
            imageViewBackgroundDailyReward.setBackground(getResources().getDrawable(R.drawable.daily_reward_03_box));
            imageViewDailyRewardOk.setVisibility(View.VISIBLE);
            imageViewDoubleDailyReward.setVisibility(View.VISIBLE);
        } else {
            imageViewBackgroundDailyReward.setBackground(getResources().getDrawable(R.drawable.daily_reward_01_box));
            imageViewDailyRewardOk.setVisibility(View.GONE);
            imageViewDoubleDailyReward.setVisibility(View.GONE);
        }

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
     * Shows the stored minutes after midnight as HH:MM. The defaults 420 and 1140 give 07:00 and
     * 19:00, and 1435 gives 23:55.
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
     * Replaces the video player with a new one that plays a raw resource on surfaceViewVideo. With
     * a completion listener the clip plays once; without one it loops until replaced. Without a
     * prepared listener the clip starts as soon as it is prepared, while a custom listener has to
     * call start itself. Preparation is asynchronous, so the method returns before playback
     * begins.
     */
    private void startAnimation(int video, android.media.MediaPlayer.OnCompletionListener onCompletionListener, android.media.MediaPlayer.OnPreparedListener onPreparedListener) throws IOException {
        // Recorded before anything can fail, so playComplete times its delay against this clip.
        currentVideo = video;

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
            mediaPlayer.setDisplay(surfaceViewVideo.getHolder());
            // The player no longer needs the descriptor once setDataSource returns, so
            // try-with-resources closes it here.
            try (AssetFileDescriptor afd = this.getResources().openRawResourceFd(video)) {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } catch (Exception ex) {
                Log.e("talking_dog2", ex.getMessage(), ex);
            }
            mediaPlayer.setVolume(1, 1);
            // Returning false from the error listener makes MediaPlayer call the completion
            // listener next, so a failing clip still moves its chain on.
            mediaPlayer.setOnErrorListener( (MediaPlayer player, int what, int extra) -> {
                Log.e("talking_dog2", "Failed to run player: " + what + " extra: " + extra);
                return false;
            });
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
        // Replaces the sound player with a new one for a raw resource and starts it at once.
        // MediaPlayer.create prepares synchronously, so start can follow directly.
        if (mediaPlayerSound != null) {
            mediaPlayerSound.release();
            mediaPlayerSound = null;
        }
        mediaPlayerSound = MediaPlayer.create(this, sound);
        mediaPlayerSound.setLooping(loop);
        mediaPlayerSound.start();
    }

    /**
     * Runs the brushing countdown. length is the whole brushing time and duration the time left,
     * so after the reminder dialog the saved remaining time is passed with the same length and the
     * bar continues where it stopped. Each second it stores the time left, shows it as MM:SS
     * capped at 02:00, and sizes the shrinking bar to 95 % of the background width times the
     * fraction left, inset by 2.5 %.
     */
    private void startTeethTimer(long length, long duration) {
        // count down timer
        this.countDownTimerEating = new CountDownTimer(duration, 1000) {
            @Override
            public void onFinish() {
                countDownTimerEating = null;
                textViewCounterTeeth.setText(String.format("%02d", 0) + ":" + String.format("%02d", 0));
                textViewCounterTeethShadow.setText(String.format("%02d", 0) + ":" + String.format("%02d", 0));

                float counterTeethProgressionValue = (float) 0 / length;
                RelativeLayout.LayoutParams layoutParamsImageTextCounterTeethProgress = new RelativeLayout.LayoutParams((int) (imageViewCounterTeethBackground.getWidth() * counterTeethProgressionValue * 0.95f), ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsImageTextCounterTeethProgress.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParamsImageTextCounterTeethProgress.setMargins((int) (imageViewCounterTeethBackground.getWidth() * 0.025f), 0, 0, 0);
                imageViewCounterTeethProgress02.setLayoutParams(layoutParamsImageTextCounterTeethProgress);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Kept so the reminder dialog's dismiss can restart the timer with the time that
                // is left.
                currentDuration = millisUntilFinished;
                secondsToFinish = (int) (millisUntilFinished / 1000);

                // 90,500 ms left gives 90 s, shown as 01:30. Anything from 120 s up shows 02:00.
                if (secondsToFinish >= 120) {
                    secondsToFinish = 120;
                }
                int minutes = secondsToFinish / 60;
                int sec = secondsToFinish % 60;
                textViewCounterTeeth.setText(String.format("%02d", minutes) + ":" + String.format("%02d", sec));
                textViewCounterTeethShadow.setText(String.format("%02d", minutes) + ":" + String.format("%02d", sec));

                // With a 400 px background and 31,749 of 63,498 ms left, the bar is 0.5 × 400 ×
                // 0.95 = 190 px wide.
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

    /**
     * Stops the video player only while it is playing and keeps the object. A stopped MediaPlayer
     * must be prepared again before it can play, so the next clip goes through startAnimation.
     */
    private void stopAnimation() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException ex) {
                Log.e("talking_dog2", "Failed to stop player.", ex);
            }
        }
    }

    /**
     * Stops and resets the sound player but keeps the object, so the field stays non-null until
     * startSound or onPause releases it. A stop in a state that does not allow it throws
     * IllegalStateException, which is logged before the reset.
     */
    private void stopSound() {
        if (mediaPlayerSound != null) {
            try {
                mediaPlayerSound.stop();
            } catch (IllegalStateException ex) {
                Log.e("talking_dog2", "Failed to stop sounds..", ex);
            }
            mediaPlayerSound.reset();
        }
    }

    /**
     * Submits a new SoundRecorder when no future is held, or get() on the held one returns null,
     * and no music clip is running. Both the recorder and its future are stored so that pause,
     * resume and cancel can reach them.
     */
    private void threadRecording() {
        try {
            if ((currentRecordingThread == null || currentRecordingThread.get() == null) && !isMusicAnimation) {
                soundRecorder = new SoundRecorder(this);
                currentRecordingThread = singleThreadExecutor.submit(soundRecorder);
            }
        } catch (ExecutionException ex) {
            Log.e("talking_dog2", "ExecutionException in recording", ex);
        } catch (Exception ex) {
            Log.e("talking_dog2", ex.getMessage(), ex);
        }
    }

    /**
     * Clears the sleeping flag, stops the sleeping sound, and plays the wake-up clip mp4_45, after
     * which animation40 takes over.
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

    /**
     * Logs the click, then, after the click animation, stops voice playback and recording and
     * plays the bone clip once before the idle loop resumes.
     */
    @OnClick(R.id.buttonBone)
    void buttonBone(View view) {
        Analytics.logMainViewClick(mContext, Analytics.MainViewClickAnimationBone);
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                cancelVoicePlaying();
                cancelThreadRecording();
                isMusicAnimation = false;
                try {
                    startAnimation(R.raw.mp4_24, new android.media.MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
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

    /**
     * Opens the three food choices: sets MAIN_EATING and fades layoutEatingButtons in. close()
     * fades them out again.
     */
    @OnClick(R.id.buttonEating)
    void buttonEating(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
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

    /**
     * The food-choice layout is also bound here as a click target, so a tap on it that no child
     * handles closes the choices.
     */
    @OnClick({R.id.buttonCloseEating, R.id.layoutEatingButtons})
    void buttonCloseEating(View view) {
        // Only the button gets the click animation and vibration. The layout closes immediately.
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

    /**
     * Shows a rewarded ad. Success sets isRewardDone, so hideDailyReward grants double; failure
     * grants the normal amount. Either way the panel closes only from the ad callback.
     */
    @OnClick(R.id.imageViewDoubleDailyReward)
    void buttonDoubleReward(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                adsManager.showAdRewardPremium(mActivity, new ActionAdRewardListener() {
                    @Override
                    public void startActionFailed() {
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
        Analytics.logDailyReward(this, "AdReward click");
    }

    /**
     * Fades into the kitchen. Day and night do the same here: set KITCHEN_VIEW, stop voice
     * playback and recording, start the kitchen idle loop, hide the music strip, side buttons and
     * touch zones, and show the food strip scrolled to its start with the close button.
     */
    @OnClick(R.id.buttonKitchen)
    void buttonKitchen(View view) {
        Analytics.logMainViewClick(mContext, Analytics.MainViewClickKitchen);

        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                showFade(relativeLayoutMain, new ActionInterface() {
                    @Override
                    public void startAction() {
                        switch (dayState) {
                            case DAY:
                            case NIGHT:
                                gameState = GameState.KITCHEN_VIEW;

                                cancelVoicePlaying();
                                pauseThreadRecording();
                                cancelThreadRecording();

                                // Called after gameState has changed, so playMainAnimation picks
                                // the kitchen idle clip mp4_25.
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
                                        horizontalScrollViewEating.scrollTo(0, 0);

                                        setTextViewMainParams(true);
                                    }
                                });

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
     * Handles the six downloadable food buttons. It animates the matching icon, then
     * kitchenExtraContent downloads the clip or, once downloaded, plays it.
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

    /**
     * Scrolls the food strip back by one button width; the scroll listener then updates the
     * arrows.
     */
    @OnClick(R.id.buttonKitchenLeft)
    void buttonKitchenLeft(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                horizontalScrollViewEating.smoothScrollBy(-buttonWidth, 0);
            }
        });
    }

    /**
     * Scrolls the food strip forward by one button width.
     */
    @OnClick(R.id.buttonKitchenRight)
    void buttonKitchenRight(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                horizontalScrollViewEating.smoothScrollBy(buttonWidth, 0);
            }
        });
    }

    /**
     * Opens the mini-game chooser with the base class's transition.
     */
    @OnClick(R.id.buttonMiniGames)
    void buttonMiniGames(View view) {
        Analytics.logMainViewClick(mContext, Analytics.MainViewClickMiniGames);

        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                startActivityWithTransition(ChooseGameActivity.class);
            }
        });
    }

    /**
     * Opens the cross-promotion screen with the base class's transition.
     */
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

    /**
     * The first music clip is built in. It enters music mode, hides the controls, plays the intro
     * mp4_18 once, and then mp4_19 looped under sound05. When the sound ends, music mode is left.
     */
    @OnClick(R.id.buttonMusic01)
    void buttonMusic01(View view) {
        Analytics.logMainViewClick(mContext, Analytics.MainViewClickAnimationMusic01);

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
                    Log.e("talking_dog2", "Failed to start animation.. ", e);
                }

                setBannerPosition(bannerContainer, false);
            }
        });
    }

    /**
     * Maps the pressed button to its icon and analytics label, with button 04 as the default case,
     * animates the icon, and passes the view to musicExtraContent, which downloads or plays the
     * clip.
     */
    @OnClick({R.id.buttonMusic04, R.id.buttonMusic05, R.id.buttonMusic06, R.id.buttonMusic07, R.id.buttonMusic08, R.id.buttonMusic09, R.id.buttonMusic10, R.id.buttonMusic11, R.id.buttonMusic12, R.id.buttonMusic13, R.id.buttonMusic14})
    void buttonMusicExtraContent(View view) {
        Button buttonMusicIcon;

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

        clickWithAnimation(buttonMusicIcon);

        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                musicExtraContent(view, false);
            }
        });
    }

    /**
     * Scrolls the music strip back by one button width.
     */
    @OnClick(R.id.buttonMusicLeft)
    void buttonMusicLeft(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                horizontalScrollViewMusic.smoothScrollBy(-buttonWidth, 0);
            }
        });
    }

    /**
     * Scrolls the music strip forward by one button width.
     */
    @OnClick(R.id.buttonMusicRight)
    void buttonMusicRight(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                horizontalScrollViewMusic.smoothScrollBy(buttonWidth, 0);
            }
        });
    }

    /**
     * Starts eating one of three foods. It sets MAIN_EATING_01, hides the controls, shows the
     * counter, starts a one-hour count-up, and plays the food's intro clip once and then its loop
     * clip. When the loop ends, playEatingLoopAnimation restarts it, so it repeats until close()
     * or until the hour runs out.
     */
    @OnClick({R.id.buttonEating01, R.id.buttonEating02, R.id.buttonEating03})
    void buttonEatings(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                // The counter appears at once, before the first tick sets its text.
                relativeLayoutCounter.setVisibility(View.VISIBLE);

                stopSound();
                cancelVoicePlaying();
                cancelThreadRecording();

                gameState = GameState.MAIN_EATING_01;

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

                        layoutEatingButtons.setVisibility(View.GONE);
                        buttonClose.setVisibility(View.VISIBLE);
                    }
                });

                setBannerPosition(bannerContainer, false);

                int introVideo;
                int loopVideo;

                // Each food button picks a pair of clips. buttonEating01 and any unlisted id share
                // the default pair.
                switch (view.getId()) {
                    case R.id.buttonEating02:
                        introVideo = R.raw.mp4_42;
                        loopVideo = R.raw.mp4_43;
                        break;
                    case R.id.buttonEating03:
                        introVideo = R.raw.mp4_38;
                        loopVideo = R.raw.mp4_39;
                        break;
                    case R.id.buttonEating01:
                    default:
                        introVideo = R.raw.mp4_40;
                        loopVideo = R.raw.mp4_41;
                        break;
                }

                if (countDownTimerEating != null) {
                    countDownTimerEating.cancel();
                    countDownTimerEating = null;
                }

                long timeStart = System.currentTimeMillis();
                // The CountDownTimer only supplies a tick each second. The time shown is measured
                // from timeStart, so 125 s after the start it reads 02:05. After 3600 s, onFinish
                // closes the eating screen.
                countDownTimerEating = new CountDownTimer(3600 * 1000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        long now = System.currentTimeMillis();
                        int time = (int) (now - timeStart) / 1000;

                        int minutes = time / 60;
                        int seconds = time % 60;

                        textViewCounter.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                        textViewCounterShadow.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                    }

                    public void onFinish() {
                        countDownTimerEating = null;
                        close();
                    }
                };
                countDownTimerEating.start();

                // Starting animations after setting up a timer
                tempAnimationCount = 0;

                try {
                    startAnimation(introVideo, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            try {
                                startAnimation(loopVideo, new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        // By then mediaPlayer holds the loop clip's finished
                                        // player, so starting it replays the loop from the
                                        // beginning.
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

    /**
     * Built-in music clips 02 and 03, ignored while another music clip runs. Each enters music
     * mode and plays its clip looped under its own sound until the sound ends.
     */
    @OnClick({R.id.buttonMusic03,
            R.id.buttonMusic02})
    void buttonMusics(final View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                if (!isMusicAnimation) {
                    int animationId, soundId;
                    if (view.getId() == R.id.buttonMusic03) {
                        Analytics.logMainViewClick(mContext, Analytics.MainViewClickAnimationMusic03);
                        animationId = R.raw.mp4_21;
                        soundId = sound07;
                    } else {
                        Analytics.logMainViewClick(mContext, Analytics.MainViewClickAnimationMusic02);
                        animationId = R.raw.mp4_20;
                        soundId = sound06;
                    }
                    changeButtonsVisibilityDuringMusicAnimation();
                    playAnimationDuringSound(soundId, animationId, null);
                    setBannerPosition(bannerContainer, false);
                }
            }
        });
    }

    /**
     * Opens the reminder settings over a paused brushing session. Clip, sound and countdown are
     * paused. On dismiss they resume from currentDuration against fullDurationTeeth, and the
     * reminder alarms are rewritten: with reminders on, both are set from the stored times; with
     * them off, both are cancelled. The first brushing session also opens it automatically.
     */
    @OnClick(R.id.buttonNotiffTeth)
    void buttonNotiffTeth() {
        mediaPlayer.pause();
        mediaPlayerSound.pause();
        countDownTimerEating.cancel();
        dialogTeeth = new Dialog(MainActivity.this, R.style.PauseDialog);
        dialogTeeth.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialogTeeth.getWindow() != null)
            dialogTeeth.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogTeeth.setContentView(R.layout.dialog_notif_teeth);
        dialogTeeth.setCancelable(true);
        dialogTeeth.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    // After a pause the players are released and onResume closes the teeth view,
                    // so there is nothing to resume.
                    if (mediaPlayer != null && mediaPlayerSound != null) {
                        mediaPlayer.start();
                        mediaPlayerSound.start();
                        // The old timer was cancelled, not reset, so a new one starts from the
                        // saved remaining time.
                        startTeethTimer(fullDurationTeeth, currentDuration);
                    }
                    //Alarmy
                    boolean isAlarms = Preferences.getBoolean(mContext, Preferences.Keys.TEETH_NOTIFICATIONS, true);
                    if (isAlarms) {
                        int hourM, minuteM, hourE, minuteE;
                        int morningTime = Preferences.getInteger(mContext,
                                Preferences.Keys.TEETH_NOTIFICATIONS_MORNING_TIME, 420);
                        // The stored minutes are split into hour and minute, so 420 gives 7 and 0.
                        hourM = morningTime / 60;
                        minuteM = morningTime % 60;

                        int eveningTime = Preferences.getInteger(mContext,
                                Preferences.Keys.TEETH_NOTIFICATIONS_EVENING_TIME, 1140);
                        hourE = eveningTime / 60;
                        minuteE = eveningTime % 60;

                        // The morning alarm uses 2 and the evening alarm 3, and cancelAlarm below
                        // uses the same two numbers.
                        NotificationsBrodcastReceiver.setTeethAlarm(mContext,
                                2, hourM, minuteM);
                        NotificationsBrodcastReceiver.setTeethAlarm(mContext,
                                3, hourE, minuteE);
                    } else {
                        NotificationsBrodcastReceiver.cancelAlarm(mContext, 2);
                        NotificationsBrodcastReceiver.cancelAlarm(mContext, 3);
                    }
                } catch (IllegalStateException ignored) {
                }
            }
        });

        final ImageView imageViewBackground = (ImageView) dialogTeeth.findViewById(R.id.imageViewBackground);
        final ImageView imageViewClose = (ImageView) dialogTeeth.findViewById(R.id.imageViewClose);
        final ImageView imageViewSave = (ImageView) dialogTeeth.findViewById(R.id.imageViewSave);
        final ImageView imageViewTick = (ImageView) dialogTeeth.findViewById(R.id.imageViewTick);
        final TextView textViewMorning = (TextView) dialogTeeth.findViewById(R.id.textViewMorning);
        final TextView textViewEvening = (TextView) dialogTeeth.findViewById(R.id.textViewEvening);
        final ImageView imageViewMorningRight = (ImageView) dialogTeeth.findViewById(R.id.imageViewMorningRight);
        final ImageView imageViewMorningLeft = (ImageView) dialogTeeth.findViewById(R.id.imageViewMorningLeft);
        final ImageView imageViewEveningRight = (ImageView) dialogTeeth.findViewById(R.id.imageViewEveningRight);
        final ImageView imageViewEveningLeft = (ImageView) dialogTeeth.findViewById(R.id.imageViewEveningLeft);

        textViewMorning.setTypeface(Typeface.createFromAsset(getAssets(), "font/RifficFree-Bold.ttf"));
        textViewEvening.setTypeface(Typeface.createFromAsset(getAssets(), "font/RifficFree-Bold.ttf"));

        isNotifications = Preferences.getBoolean(mContext, Preferences.Keys.TEETH_NOTIFICATIONS, true);
        if (isNotifications)
            imageViewTick.setBackgroundDrawable(getResources().getDrawable(R.drawable.notyfikacje_ptaszek));
        else
            imageViewTick.setBackgroundDrawable(null);

        showTeethNotificationTime(textViewMorning, textViewEvening);

        imageViewMorningLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickWithAnimationVibration(imageViewMorningLeft, new ActionInterface() {
                    @Override
                    public void startAction() {
                        int time = Preferences.getInteger(mContext,
                                Preferences.Keys.TEETH_NOTIFICATIONS_MORNING_TIME, 420);
                        // Steps of 5 minutes wrap around midnight: 0 minus 5 becomes 1435, shown
                        // as 23:55.
                        time -= 5;
                        if (time < 0)
                            time = 1435;
                        Preferences.putInteger(mContext,
                                Preferences.Keys.TEETH_NOTIFICATIONS_MORNING_TIME, time);

                        showTeethNotificationTime(textViewMorning, textViewEvening);
                    }
                });
            }
        });
        imageViewMorningRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickWithAnimationVibration(imageViewMorningRight, new ActionInterface() {
                    @Override
                    public void startAction() {
                        int time = Preferences.getInteger(mContext,
                                Preferences.Keys.TEETH_NOTIFICATIONS_MORNING_TIME, 420);
                        // 1435 plus 5 wraps to 0, shown as 00:00.
                        time += 5;
                        if (time > 1435)
                            time = 0;
                        Preferences.putInteger(mContext,
                                Preferences.Keys.TEETH_NOTIFICATIONS_MORNING_TIME, time);

                        showTeethNotificationTime(textViewMorning, textViewEvening);
                    }
                });
            }
        });
        imageViewEveningLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickWithAnimationVibration(imageViewEveningLeft, new ActionInterface() {
                    @Override
                    public void startAction() {
                        int time = Preferences.getInteger(mContext,
                                Preferences.Keys.TEETH_NOTIFICATIONS_EVENING_TIME, 1140);
                        time -= 5;
                        if (time < 0)
                            time = 1435;
                        Preferences.putInteger(mContext,
                                Preferences.Keys.TEETH_NOTIFICATIONS_EVENING_TIME, time);

                        showTeethNotificationTime(textViewMorning, textViewEvening);
                    }
                });
            }
        });
        imageViewEveningRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickWithAnimationVibration(imageViewEveningRight, new ActionInterface() {
                    @Override
                    public void startAction() {
                        int time = Preferences.getInteger(mContext,
                                Preferences.Keys.TEETH_NOTIFICATIONS_EVENING_TIME, 1140);
                        time += 5;
                        if (time > 1435)
                            time = 0;
                        Preferences.putInteger(mContext,
                                Preferences.Keys.TEETH_NOTIFICATIONS_EVENING_TIME, time);

                        showTeethNotificationTime(textViewMorning, textViewEvening);
                    }
                });
            }
        });
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickWithAnimationVibration(imageViewClose, new ActionInterface() {
                    @Override
                    public void startAction() {
                        dialogTeeth.dismiss();
                    }
                });
            }
        });
        // Save only dismisses. Each arrow tap has already written its time, and the dismiss
        // listener sets the alarms.
        imageViewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickWithAnimationVibration(imageViewSave, new ActionInterface() {
                    @Override
                    public void startAction() {
                        dialogTeeth.dismiss();
                    }
                });
            }
        });
        imageViewTick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickWithAnimationVibration(imageViewTick, new ActionInterface() {
                    @Override
                    public void startAction() {
                        isNotifications = !isNotifications;
                        if (isNotifications)
                            imageViewTick.setBackgroundDrawable(getResources().getDrawable(R.drawable.notyfikacje_ptaszek));
                        else
                            imageViewTick.setBackgroundDrawable(null);
                        Preferences.putBoolean(mContext,
                                Preferences.Keys.TEETH_NOTIFICATIONS, isNotifications);
                    }
                });
            }
        });

        dialogTeeth.show();

        // The dialog's children are positioned from the background's measured size in the first
        // pre-draw pass, after which the listener removes itself.
        imageViewBackground.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                imageViewBackground.getViewTreeObserver().removeOnPreDrawListener(this);

                float imageViewBackgroundWidth = imageViewBackground.getMeasuredWidth();
                float imageViewBackgroundHeight = imageViewBackground.getMeasuredHeight();

                RelativeLayout.LayoutParams lpS = (RelativeLayout.LayoutParams) imageViewSave.getLayoutParams();
                lpS.width = getResources().getDrawable(R.drawable.notyfikacje_save).getIntrinsicWidth();
                lpS.height = getResources().getDrawable(R.drawable.notyfikacje_save).getIntrinsicHeight();
                // Save is centred horizontally and sits 1.4 of its height above the bottom. A 600
                // × 800 background with a 200 × 80 button gives left 200 and top 688.
                lpS.setMargins((int) (imageViewBackgroundWidth / 2.0f - lpS.width / 2.0f), (int) (imageViewBackgroundHeight - 1.4f * lpS.height), 0, 0);
                imageViewSave.setLayoutParams(lpS);

                RelativeLayout.LayoutParams lpC = (RelativeLayout.LayoutParams) imageViewClose.getLayoutParams();
                lpC.width = getResources().getDrawable(R.drawable.notyfikacje_krzyzyk).getIntrinsicWidth();
                lpC.height = getResources().getDrawable(R.drawable.notyfikacje_krzyzyk).getIntrinsicHeight();
                lpC.setMargins((int) (imageViewBackgroundWidth - (1.75f * lpC.width)), (int) (0.4f * lpC.height), 0, 0);
                imageViewClose.setLayoutParams(lpC);

                RelativeLayout.LayoutParams lpT = (RelativeLayout.LayoutParams) imageViewTick.getLayoutParams();
                lpT.width = getResources().getDrawable(R.drawable.notyfikacje_ptaszek).getIntrinsicWidth();
                lpT.height = getResources().getDrawable(R.drawable.notyfikacje_ptaszek).getIntrinsicHeight();
                lpT.setMargins((int) (0.75f * imageViewBackgroundWidth), (int) (0.65f * imageViewBackgroundHeight), 0, 0);
                imageViewTick.setLayoutParams(lpT);

                RelativeLayout.LayoutParams lpM = (RelativeLayout.LayoutParams) textViewMorning.getLayoutParams();
                lpM.width = getResources().getDrawable(R.drawable.notyfikacje_save).getIntrinsicWidth();
                lpM.height = getResources().getDrawable(R.drawable.notyfikacje_save).getIntrinsicHeight();
                // The morning and evening labels take the save button's size and centring. The two
                // rows sit at 19.5 % and 47 % of the height, with their arrows at 13 % and 77 % of
                // the width.
                lpM.setMargins((int) (imageViewBackgroundWidth / 2.0f - lpS.width / 2.0f), (int) (0.195f * imageViewBackgroundHeight), 0, 0);
                textViewMorning.setLayoutParams(lpM);

                RelativeLayout.LayoutParams lpE = (RelativeLayout.LayoutParams) textViewEvening.getLayoutParams();
                lpE.width = getResources().getDrawable(R.drawable.notyfikacje_save).getIntrinsicWidth();
                lpE.height = getResources().getDrawable(R.drawable.notyfikacje_save).getIntrinsicHeight();
                lpE.setMargins((int) (imageViewBackgroundWidth / 2.0f - lpS.width / 2.0f), (int) (0.47f * imageViewBackgroundHeight), 0, 0);
                textViewEvening.setLayoutParams(lpE);

                RelativeLayout.LayoutParams lpMl = (RelativeLayout.LayoutParams) imageViewMorningLeft.getLayoutParams();
                lpMl.width = getResources().getDrawable(R.drawable.strzalka_lewo).getIntrinsicWidth();
                lpMl.height = getResources().getDrawable(R.drawable.strzalka_lewo).getIntrinsicHeight();
                lpMl.setMargins((int) (0.13f * imageViewBackgroundWidth), (int) (0.195f * imageViewBackgroundHeight), 0, 0);
                imageViewMorningLeft.setLayoutParams(lpMl);

                RelativeLayout.LayoutParams lpEl = (RelativeLayout.LayoutParams) imageViewEveningLeft.getLayoutParams();
                lpEl.width = getResources().getDrawable(R.drawable.strzalka_lewo).getIntrinsicWidth();
                lpEl.height = getResources().getDrawable(R.drawable.strzalka_lewo).getIntrinsicHeight();
                lpEl.setMargins((int) (0.13f * imageViewBackgroundWidth), (int) (0.47f * imageViewBackgroundHeight), 0, 0);
                imageViewEveningLeft.setLayoutParams(lpEl);

                RelativeLayout.LayoutParams lpEr = (RelativeLayout.LayoutParams) imageViewEveningRight.getLayoutParams();
                lpEr.width = getResources().getDrawable(R.drawable.strzalka_lewo).getIntrinsicWidth();
                lpEr.height = getResources().getDrawable(R.drawable.strzalka_lewo).getIntrinsicHeight();
                lpEr.setMargins((int) (0.77f * imageViewBackgroundWidth), (int) (0.47f * imageViewBackgroundHeight), 0, 0);
                imageViewEveningRight.setLayoutParams(lpEr);

                RelativeLayout.LayoutParams lpMr = (RelativeLayout.LayoutParams) imageViewMorningRight.getLayoutParams();
                lpMr.width = getResources().getDrawable(R.drawable.strzalka_lewo).getIntrinsicWidth();
                lpMr.height = getResources().getDrawable(R.drawable.strzalka_lewo).getIntrinsicHeight();
                lpMr.setMargins((int) (0.77f * imageViewBackgroundWidth), (int) (0.195f * imageViewBackgroundHeight), 0, 0);
                imageViewMorningRight.setLayoutParams(lpMr);

                return true;
            }
        });
    }

    /**
     * Sends a fixed text/plain message through ACTION_SEND to whichever app handles it, then logs
     * the share.
     */
    @OnClick({R.id.buttonShare})
    void buttonShare(final View view) {
        Analytics.logMainViewClick(mContext, Analytics.MainViewClickShareApp);
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Great app, I highly recommend you. https://share.example/app");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                Analytics.logShareEvent(getApplicationContext(), Analytics.AppShare);
            }
        });
    }

    /**
     * Starts a brushing session. It counts it in TEETH_COUNT, switches to MAIN_TEETH, shows the
     * countdown and reminder button, starts the countdown and the looping tune, and plays the
     * intro mp4_35 and then the loop mp4_36. playTeethLoopAnimation repeats the loop until under 2
     * s remain, then plays the outro. onCreate also calls this when started with a true TEETH
     * extra.
     */
    @OnClick(R.id.buttonTeeth)
    void buttonTeeth(View v) {
        Analytics.logMainViewClick(mContext, Analytics.MainViewClickTeeth);
        clickWithAnimationVibration(v, new ActionInterface() {
            @Override
            public void startAction() {
                // increment Teeth Count
                int teethCount = Preferences.getInteger(MainActivity.this, Preferences.Keys.TEETH_COUNT, 0);
                teethCount++;
                Preferences.putInteger(MainActivity.this, Preferences.Keys.TEETH_COUNT, teethCount);

                stopSound();
                cancelVoicePlaying();
                cancelThreadRecording();
                gameState = GameState.MAIN_TEETH;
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

                // Progress01 is set once to the full 95 % width; progress02 starts there and
                // shrinks on each tick.
                RelativeLayout.LayoutParams params01 = new RelativeLayout.LayoutParams((int) (0.95f * imageViewCounterTeethBackground.getWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);
                params01.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params01.setMargins((int) (0.025f * imageViewCounterTeethBackground.getWidth()), 0,
                        0, 0);
                imageViewCounterTeethProgress01.setLayoutParams(params01);

                RelativeLayout.LayoutParams params02 = new RelativeLayout.LayoutParams((int) (0.95f * imageViewCounterTeethBackground.getWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);
                params02.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params02.setMargins((int) (0.025f * imageViewCounterTeethBackground.getWidth()), 0,
                        0, 0);
                imageViewCounterTeethProgress02.setLayoutParams(params02);

                // Total and remaining time are equal at the start, so the bar starts full.
                startTeethTimer(fullDurationTeeth, fullDurationTeeth);
                tempAnimationCount = 0;
                //play sound
                try {
                    startSound(R.raw.muzyka_myciezebow_popr, true);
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
                            // The count is 1 only on the first session ever. The intro is then
                            // started and paused at once and the reminder dialog opens; its
                            // dismissal resumes everything.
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

    /**
     * The three built-in foods in the kitchen each play one clip over the strip and then return to
     * KITCHEN_VIEW and its idle loop.
     */
    @OnClick({R.id.buttonEat01, R.id.buttonEat02, R.id.buttonEat03})
    void buttonsEat(View v) {
        clickWithAnimationVibration(v, new ActionInterface() {
            @Override
            public void startAction() {
                isMusicAnimation = false;
                int animationRawId;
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
                    // The state is set before playback starts. The completion listener, or the
                    // catch block when the clip cannot be played, returns it to KITCHEN_VIEW.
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
                    gameState = GameState.KITCHEN_VIEW;
                    playMainAnimation(false);
                    horizontalScrollViewEating.setVisibility(View.VISIBLE);
                    checkScrollEating();
                }
            }
        });
    }

    /**
     * Head-zone touch handler. Returning true for move and up events claims them for this handler.
     */
    @OnTouch(R.id.viewTouch01)
    boolean draggedHead(View v, MotionEvent ev) {
        // At night each event on the head zone goes straight to touchHead and false is returned.
        if (dayState.equals(DayState.NIGHT)) {
            touchHead();
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            cancelVoicePlaying();
            cancelThreadRecording();
            timeHeadDown = System.currentTimeMillis();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Holding for over 500 ms and moving starts the held-head loop mp4_9 with sound04,
            // once per press.
            if ((System.currentTimeMillis() - timeHeadDown > 500L) && !isPlayingHeadDragged) {
                isPlayingHeadDragged = true;
                playAnimationStill(R.raw.mp4_9, sound04, true);
            }
            return true;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Released within 500 ms of the press counts as a tap: down at t and up at t+300 runs
            // touchHead. A longer hold returns to the idle loop and restarts recording outside the
            // kitchen and music mode.
            if ((System.currentTimeMillis() - timeHeadDown) < 500L) {
                touchHead();
            } else {
                playMainAnimation(false);
                isPlayingHeadDragged = false;
                if (!gameState.equals(GameState.KITCHEN_VIEW) && !isMusicAnimation) {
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

    /**
     * Any check mark, and the OK button, closes the reward panel with the normal amount.
     */
    @OnClick({R.id.imageViewCheck01, R.id.imageViewCheck02, R.id.imageViewCheck03, R.id.imageViewCheck04, R.id.imageViewCheck05, R.id.imageViewCheck06, R.id.imageViewCheck07, R.id.imageViewDailyRewardOk})
    void imageViewCloseDailyReward(View v) {
        clickWithAnimationVibration(v, new ActionInterface() {
            @Override
            public void startAction() {
                hideDailyReward();
            }
        });
        Analytics.logDailyReward(this, "green click");
    }

    /**
     * The OK button's own handler: closes the panel with the normal amount and logs an OK click.
     */
    @OnClick(R.id.imageViewDailyRewardOk)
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
        // Acts on one downloadable food button chosen by view id, with 04 as the default. Not
        // downloaded starts a download of the clip alone (downloadAction picks the resolution).
        // Downloaded plays the clip unless isAutomatic, so the call made right after buying does
        // not play a clip that already exists.
        switch (v.getId()) {
            case R.id.buttonEat05: {
                int state = Preferences.getInteger(this, "anim_kitchen_05", 0);
                if (state == 0 || state == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationEat05);
                    downloadAction("-KtVhhMyqUTay_7J-Vf8", mediaServer + "-KtVhhMyqUTay_7J-Vf8" + "/movie720.mp4",
                            mediaServer + "-KtVhhMyqUTay_7J-Vf8" + "/movie480.mp4",
                            mediaServer + "-KtVhhMyqUTay_7J-Vf8" + "/movie320.mp4", null);
                } else if (state == 2 && !isAutomatic) {
                    playDownloadedAnimation(false, "-KtVhhMyqUTay_7J-Vf8");
                }
                break;
            }
            case R.id.buttonEat06: {
                int state = Preferences.getInteger(this, "anim_kitchen_06", 0);
                if (state == 0 || state == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationEat06);
                    downloadAction("-KtVi1268tJGcioGYf_-", mediaServer + "-KtVi1268tJGcioGYf_-" + "/movie720.mp4",
                            mediaServer + "-KtVi1268tJGcioGYf_-" + "/movie480.mp4",
                            mediaServer + "-KtVi1268tJGcioGYf_-" + "/movie320.mp4", null);
                } else if (state == 2 && !isAutomatic) {
                    playDownloadedAnimation(false, "-KtVi1268tJGcioGYf_-");
                }
                break;
            }
            case R.id.buttonEat07: {
                int state = Preferences.getInteger(this, "anim_kitchen_07", 0);
                if (state == 0 || state == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationEat07);
                    downloadAction("-KtVif9Yz-O0Yh-1VYLI", mediaServer + "-KtVif9Yz-O0Yh-1VYLI" + "/movie720.mp4",
                            mediaServer + "-KtVif9Yz-O0Yh-1VYLI" + "/movie480.mp4",
                            mediaServer + "-KtVif9Yz-O0Yh-1VYLI" + "/movie320.mp4", null);
                } else if (state == 2 && !isAutomatic) {
                    playDownloadedAnimation(false, "-KtVif9Yz-O0Yh-1VYLI");
                }
                break;
            }
            case R.id.buttonEat08: {
                int state = Preferences.getInteger(this, "anim_kitchen_08", 0);
                if (state == 0 || state == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationEat08);
                    downloadAction("-KtVixuYuvS76LIZUnQU", mediaServer + "-KtVixuYuvS76LIZUnQU" + "/movie720.mp4",
                            mediaServer + "-KtVixuYuvS76LIZUnQU" + "/movie480.mp4",
                            mediaServer + "-KtVixuYuvS76LIZUnQU" + "/movie320.mp4", null);
                } else if (state == 2 && !isAutomatic) {
                    playDownloadedAnimation(false, "-KtVixuYuvS76LIZUnQU");
                }
                break;
            }
            case R.id.buttonEat09: {
                int state = Preferences.getInteger(this, "anim_kitchen_09", 0);
                if (state == 0 || state == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationEat09);
                    downloadAction("-KtVjfqHY1EwXWp4AsIA", mediaServer + "-KtVjfqHY1EwXWp4AsIA" + "/movie720.mp4",
                            mediaServer + "-KtVjfqHY1EwXWp4AsIA" + "/movie480.mp4",
                            mediaServer + "-KtVjfqHY1EwXWp4AsIA" + "/movie320.mp4", null);
                } else if (state == 2 && !isAutomatic) {
                    playDownloadedAnimation(false, "-KtVjfqHY1EwXWp4AsIA");
                }
                break;
            }
            default: {
                int state = Preferences.getInteger(this, "anim_kitchen_04", 0);
                if (state == 0 || state == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationEat04);
                    downloadAction("-KtVgsxtUqfC7Wq1OHD3", mediaServer + "-KtVgsxtUqfC7Wq1OHD3" + "/movie720.mp4",
                            mediaServer + "-KtVgsxtUqfC7Wq1OHD3" + "/movie480.mp4",
                            mediaServer + "-KtVgsxtUqfC7Wq1OHD3" + "/movie320.mp4", null);
                } else if (state == 2 && !isAutomatic) {
                    playDownloadedAnimation(false, "-KtVgsxtUqfC7Wq1OHD3");
                }
                break;
            }
        }
    }

    /**
     * Cancels the running recorder and forgets both it and its future, so the next resume or start
     * submits a new one. Nothing happens unless both are set.
     */
    public void cancelThreadRecording() {
        if (currentRecordingThread != null && soundRecorder != null) {
            soundRecorder.cancel();
            soundRecorder = null;
            currentRecordingThread = null;
        }
    }

    /**
     * Divides by the density relative to 160 dpi: at 320 dpi, 100 px is 50 dp.
     */
    public float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }

    // Download state per animation: 0 or 1 starts a download, 2 means already downloaded.
    void musicExtraContent(View view, final boolean isAutomatic) {
        // Chooses the clip by view id, with 04 as the default. A download here also fetches the
        // clip's sound file, so the progress bar covers both files. A downloaded clip is played
        // with its music through playDownloadedAnimation.
        switch (view.getId()) {
            case R.id.buttonMusic05:
                int musicDownloadState05 = Preferences.getInteger(this, "anim_music_05", 0);
                if (musicDownloadState05 == 0 || musicDownloadState05 == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic05);
                    downloadAction("-KtM17PGp3t6EszO7lhu",
                            contentServer + "-KtM17PGp3t6EszO7lhu" + "/movie720.mp4",
                            contentServer + "-KtM17PGp3t6EszO7lhu" + "/movie480.mp4",
                            contentServer + "-KtM17PGp3t6EszO7lhu" + "/movie320.mp4",
                            contentServer + "com.jalbeza.app.talking.dog/" + "-KtM17PGp3t6EszO7lhu" + "/sound101504698948160.mp3"
                    );
                } else if (musicDownloadState05 == 2 && !isAutomatic) {
                    // Reached only when the entry is downloaded and isAutomatic is false. With
                    // isAutomatic true, a downloaded entry is left alone, while an entry in
                    // state 0 or 1 still starts a download whatever the flag says.
                    playDownloadedAnimation(true, "-KtM17PGp3t6EszO7lhu");
                }
                break;
            case R.id.buttonMusic06:

                int musicDownloadState06 = Preferences.getInteger(this, "anim_music_06", 0);
                if (musicDownloadState06 == 0 || musicDownloadState06 == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic06);
                    downloadAction("-KtM25xcKofrC11gGBXF",
                            contentServer + "-KtM25xcKofrC11gGBXF" + "/movie720.mp4",
                            contentServer + "-KtM25xcKofrC11gGBXF" + "/movie480.mp4",
                            contentServer + "-KtM25xcKofrC11gGBXF" + "/movie320.mp4",
                            contentServer + "com.jalbeza.app.talking.dog/" + "-KtM25xcKofrC11gGBXF" + "/sound111504699078371.mp3"
                    );
                } else if (musicDownloadState06 == 2 && !isAutomatic) {
                    playDownloadedAnimation(true, "-KtM25xcKofrC11gGBXF");
                }
                break;
            case R.id.buttonMusic07:

                int musicDownloadState07 = Preferences.getInteger(this, "anim_music_07", 0);
                if (musicDownloadState07 == 0 || musicDownloadState07 == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic07);
                    downloadAction("-Kxm2QU6YeC1LYxf08ia",
                            contentServer + "-Kxm2QU6YeC1LYxf08ia" + "/movie720.mp4",
                            contentServer + "-Kxm2QU6YeC1LYxf08ia" + "/movie480.mp4",
                            contentServer + "-Kxm2QU6YeC1LYxf08ia" + "/movie320.mp4",
                            contentServer + "com.jalbeza.app.talking.dog/" + "-Kxm2QU6YeC1LYxf08ia" + "/sound1215046992597231509447148019.mp3"
                    );
                } else if (musicDownloadState07 == 2 && !isAutomatic) {
                    playDownloadedAnimation(true, "-Kxm2QU6YeC1LYxf08ia");
                }
                break;
            case R.id.buttonMusic08:

                int musicDownloadState08 = Preferences.getInteger(this, "anim_music_08", 0);
                if (musicDownloadState08 == 0 || musicDownloadState08 == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic08);
                    downloadAction("-Kxm1HmidJh469gl0j-h",
                            contentServer + "-Kxm1HmidJh469gl0j-h" + "/movie720.mp4",
                            contentServer + "-Kxm1HmidJh469gl0j-h" + "/movie480.mp4",
                            contentServer + "-Kxm1HmidJh469gl0j-h" + "/movie320.mp4",
                            contentServer + "com.jalbeza.app.talking.dog/" + "-Kxm1HmidJh469gl0j-h" + "/dzwiek_13_saksofon_popr215075217328081509446793829.mp3"
                    );
                } else if (musicDownloadState08 == 2 && !isAutomatic) {
                    playDownloadedAnimation(true, "-Kxm1HmidJh469gl0j-h");
                }
                break;
            case R.id.buttonMusic09:

                int musicDownloadState09 = Preferences.getInteger(this, "anim_music_09", 0);
                if (musicDownloadState09 == 0 || musicDownloadState09 == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic09);
                    downloadAction("-KtW1eez4Bk33Z4EldJT",
                            contentServer + "-KtW1eez4Bk33Z4EldJT" + "/movie720.mp4",
                            contentServer + "-KtW1eez4Bk33Z4EldJT" + "/movie480.mp4",
                            contentServer + "-KtW1eez4Bk33Z4EldJT" + "/movie320.mp4",
                            contentServer + "com.jalbeza.app.talking.dog/" + "-KtW1eez4Bk33Z4EldJT" + "/dzwiek_14_spiew1504866728270.mp3"
                    );
                } else if (musicDownloadState09 == 2 && !isAutomatic) {
                    playDownloadedAnimation(true, "-KtW1eez4Bk33Z4EldJT");
                }
                break;
            case R.id.buttonMusic10:

                int musicDownloadState10 = Preferences.getInteger(this, "anim_music_10", 0);
                if (musicDownloadState10 == 0 || musicDownloadState10 == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic10);
                    downloadAction("-KtM4-NJ-7pRUFOn_S1x",
                            contentServer + "-KtM4-NJ-7pRUFOn_S1x" + "/movie720.mp4",
                            contentServer + "-KtM4-NJ-7pRUFOn_S1x" + "/movie480.mp4",
                            contentServer + "-KtM4-NJ-7pRUFOn_S1x" + "/movie320.mp4",
                            contentServer + "com.jalbeza.app.talking.dog/" + "-KtM4-NJ-7pRUFOn_S1x" + "/sound151504699506148.mp3"
                    );
                } else if (musicDownloadState10 == 2 && !isAutomatic) {
                    playDownloadedAnimation(true, "-KtM4-NJ-7pRUFOn_S1x");
                }
                break;
            case R.id.buttonMusic11:

                int musicDownloadState11 = Preferences.getInteger(this, "anim_music_11", 0);
                if (musicDownloadState11 == 0 || musicDownloadState11 == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic11);
                    downloadAction("-KtM49CnKtpT7IWoNNT0",
                            contentServer + "-KtM49CnKtpT7IWoNNT0" + "/movie720.mp4",
                            contentServer + "-KtM49CnKtpT7IWoNNT0" + "/movie480.mp4",
                            contentServer + "-KtM49CnKtpT7IWoNNT0" + "/movie320.mp4",
                            contentServer + "com.jalbeza.app.talking.dog/" + "-KtM49CnKtpT7IWoNNT0" + "/sound161504699535657.mp3"
                    );
                } else if (musicDownloadState11 == 2 && !isAutomatic) {
                    playDownloadedAnimation(true, "-KtM49CnKtpT7IWoNNT0");
                }
                break;
            case R.id.buttonMusic12:

                int musicDownloadState12 = Preferences.getInteger(this, "anim_music_12", 0);
                if (musicDownloadState12 == 0 || musicDownloadState12 == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic12);
                    downloadAction("-KtM4FbQcx3pOjXcUZMk",
                            contentServer + "-KtM4FbQcx3pOjXcUZMk" + "/movie720.mp4",
                            contentServer + "-KtM4FbQcx3pOjXcUZMk" + "/movie480.mp4",
                            contentServer + "-KtM4FbQcx3pOjXcUZMk" + "/movie320.mp4",
                            contentServer + "com.jalbeza.app.talking.dog/" + "-KtM4FbQcx3pOjXcUZMk" + "/sound171504699560493.mp3"
                    );
                } else if (musicDownloadState12 == 2 && !isAutomatic) {
                    playDownloadedAnimation(true, "-KtM4FbQcx3pOjXcUZMk");
                }
                break;
            case R.id.buttonMusic13:

                int musicDownloadState13 = Preferences.getInteger(this, "anim_music_13", 0);
                if (musicDownloadState13 == 0 || musicDownloadState13 == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic13);
                    downloadAction("-KtM4MC6zy3-VMTjeN3f",
                            contentServer + "-KtM4MC6zy3-VMTjeN3f" + "/movie720.mp4",
                            contentServer + "-KtM4MC6zy3-VMTjeN3f" + "/movie480.mp4",
                            contentServer + "-KtM4MC6zy3-VMTjeN3f" + "/movie320.mp4",
                            contentServer + "com.jalbeza.app.talking.dog/" + "-KtM4MC6zy3-VMTjeN3f" + "/sound181504699586098.mp3"
                    );
                } else if (musicDownloadState13 == 2 && !isAutomatic) {
                    playDownloadedAnimation(true, "-KtM4MC6zy3-VMTjeN3f");
                }
                break;
            case R.id.buttonMusic14:

                int musicDownloadState14 = Preferences.getInteger(this, "anim_music_14", 0);
                if (musicDownloadState14 == 0 || musicDownloadState14 == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic14);
                    downloadAction("-Kxm2wONlnTK5lqlhtn_",
                            contentServer + "-Kxm2wONlnTK5lqlhtn_" + "/movie720.mp4",
                            contentServer + "-Kxm2wONlnTK5lqlhtn_" + "/movie480.mp4",
                            contentServer + "-Kxm2wONlnTK5lqlhtn_" + "/movie320.mp4",
                            contentServer + "com.jalbeza.app.talking.dog/" + "-Kxm2wONlnTK5lqlhtn_" + "/sound1915046996131101509447237901.mp3"
                    );
                } else if (musicDownloadState14 == 2 && !isAutomatic) {
                    playDownloadedAnimation(true, "-Kxm2wONlnTK5lqlhtn_");
                }
                break;

            default:
                int musicDownloadState = Preferences.getInteger(this, "anim_music_04", 0);
                if (musicDownloadState == 0 || musicDownloadState == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic04);
                    downloadAction("-KuGrcZQD6PAD9vogqH4",
                            contentServer + "-KuGrcZQD6PAD9vogqH4" + "/movie720.mp4",
                            contentServer + "-KuGrcZQD6PAD9vogqH4" + "/movie480.mp4",
                            contentServer + "-KuGrcZQD6PAD9vogqH4" + "/movie320.mp4",
                            contentServer + "com.jalbeza.app.talking.dog/" + "-KuGrcZQD6PAD9vogqH4" + "/dzwiek_8_garnki1505686005239.mp3"
                    );
                } else if (musicDownloadState == 2 && !isAutomatic) {
                    playDownloadedAnimation(true, "-KuGrcZQD6PAD9vogqH4");
                }
                break;
        }
    }

    /**
     * An open reward panel is closed, and its reward granted, before back goes to close().
     */
    @Override
    public void onBackPressed() {
        if (dailyReward != null) {
            hideDailyReward();
        } else {
            close();
        }
    }

    /**
     * Binds the views, fixes day or night, lays out every touch zone and button from the screen
     * size, restores saved flags, and sets up the banner and scroll listeners. It then checks the
     * daily reward and, when started with a true TEETH extra, opens brushing. Playback itself
     * waits for surfaceCreated and onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Keeps the screen on while this activity is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);

        mContext = this;
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                14000,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                14000,
                AudioTrack.MODE_STREAM);

        // Fixed for the activity's lifetime. A night start also starts asleep.
        dayState = VideoHelper.checkIsNight() ? DayState.NIGHT : DayState.DAY;
        gameState = GameState.MAIN_VIEW;

        if (dayState.equals(DayState.NIGHT)){
            isHamsterSleeping = true;
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        //Zero
        RelativeLayout.LayoutParams paramsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Margins are screen fractions. On 720 × 1280 the head zone gets left 172, top 265, right
        // 216 and bottom 634, which leaves a 332 × 381 box.
        paramsRL.setMargins((int) (screenWidth * 0.2400d), (int) (screenHeight * 0.2072d), (int) (screenWidth * 0.3d), (int) (screenHeight * 0.4958d));
        viewTouch01.setLayoutParams(paramsRL);
        //One
        paramsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsRL.setMargins((int) (screenWidth * 0.3277d), (int) (screenHeight * 0.5197d), (int) (screenWidth * 0.3194d), (int) (screenHeight * 0.2973d));
        viewTouch02.setLayoutParams(paramsRL);
        //Two
        paramsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsRL.setMargins((int) (screenWidth * 0.1166d), (int) (screenHeight * 0.6151d), (int) (screenWidth * 0.7694d), (int) (screenHeight * 0.2442d));
        viewTouch03a.setLayoutParams(paramsRL);
        //Three
        paramsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsRL.setMargins((int) (screenWidth * 0.7750d), (int) (screenHeight * 0.6151d), (int) (screenWidth * 0.1111d), (int) (screenHeight * 0.2442d));
        viewTouch03b.setLayoutParams(paramsRL);
        //Four
        paramsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsRL.setMargins((int) (screenWidth * 0.2661d), (int) (screenHeight * 0.7041d), (int) (screenWidth * 0.5916d), (int) (screenHeight * 0.1458d));
        viewTouch04a.setLayoutParams(paramsRL);
        //Five
        paramsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsRL.setMargins((int) (screenWidth * 0.5750d), (int) (screenHeight * 0.7041d), (int) (screenWidth * 0.2527d), (int) (screenHeight * 0.1458d));
        viewTouch04b.setLayoutParams(paramsRL);

        //Six - PicEatingMenu
        paramsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The three food choices share 22.5 % side margins and are stacked at top fractions 0.07,
        // 0.3531 and 0.6343.
        paramsRL.setMargins((int) (screenWidth * 0.2250d), (int) (screenHeight * 0.0700d), (int) (screenWidth * 0.2250d), (int) (screenHeight * 0.6585d));
        layoutEating01.setLayoutParams(paramsRL);

        paramsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsRL.setMargins((int) (screenWidth * 0.2250d), (int) (screenHeight * 0.3531d), (int) (screenWidth * 0.2250d), (int) (screenHeight * 0.3757d));
        layoutEating02.setLayoutParams(paramsRL);

        paramsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsRL.setMargins((int) (screenWidth * 0.2250d), (int) (screenHeight * 0.6343d), (int) (screenWidth * 0.2250d), (int) (screenHeight * 0.0845d));
        layoutEating03.setLayoutParams(paramsRL);

        paramsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsRL.setMargins((int) (screenWidth * 0.7400d), (int) (screenHeight * 0.0604d), (int) (screenWidth * 0.1947d), (int) (screenHeight * 0.9035d));
        buttonCloseEating.setLayoutParams(paramsRL);

        //set Sizes
        setParams(imageViewGlow01, 152f, 390f, 355f, 593f);
        setParams(imageViewGlow02, 359f, 392f, 562f, 595f);
        setParams(imageViewGlow03, 446f, 566f, 649f, 769f);
        setParams(imageViewGlow04, 358f, 736f, 561f, 939f);
        setParams(imageViewGlow05, 152f, 734f, 355f, 937f);
        setParams(imageViewGlow06, 67f, 566f, 270f, 769f);
        setParams(imageViewGlow07, 240f, 545f, 479f, 784f);

        setParams(imageViewCheck01, 172f, 410f, 335f, 573f);
        setParams(imageViewCheck02, 379f, 412f, 542f, 575f);
        setParams(imageViewCheck03, 466f, 586f, 629f, 749f);
        setParams(imageViewCheck04, 378f, 756f, 541f, 919f);
        setParams(imageViewCheck05, 172f, 754f, 335f, 917f);
        setParams(imageViewCheck06, 87f, 586f, 250f, 749f);
        setParams(imageViewCheck07, 260f, 565f, 459f, 764f);

        setParams(imageViewDailyRewardOk, 91f, 970f, 269f, 1112f);
        setParams(imageViewDoubleDailyReward, 303f, 970f, 626f, 1112f);

        setTextViewMainParams(false);

        //setButtons

        buttonWidth = (int) (screenWidth * 0.16666666666666666d);
        buttonHeight = (int) (screenWidth * 0.16666666666666666d);

        // The close button is half a button square, anchored to the right.
        paramsRL = new RelativeLayout.LayoutParams((int)(buttonWidth * 0.5f), (int)(buttonHeight * 0.5f));
        paramsRL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsRL.setMargins(0, convertDpToPixel(100f, mContext), convertDpToPixel(25f, mContext), 0);
        buttonClose.setLayoutParams(paramsRL);

        paramsRL = new RelativeLayout.LayoutParams((int)(buttonWidth * 0.75f), (int)(buttonHeight * 0.75f));
        paramsRL.setMargins(convertDpToPixel(25f, mContext), convertDpToPixel(70f, mContext), 0, 0);
        buttonNotiffTeth.setLayoutParams(paramsRL);

        // The strip arrows are 40 % of a button wide and one button tall, 7 % of a button in from
        // their edge.
        paramsRL = new RelativeLayout.LayoutParams((int)(buttonWidth * 0.4f), buttonHeight);
        paramsRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsRL.setMargins((int)(buttonWidth * 0.07f), 0, 0, 0);
        buttonMusicLeft.setLayoutParams(paramsRL);

        paramsRL = new RelativeLayout.LayoutParams((int)(buttonWidth * 0.4f), buttonHeight);
        paramsRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsRL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsRL.setMargins(0, 0, (int)(buttonWidth * 0.07f), 0);
        buttonMusicRight.setLayoutParams(paramsRL);

        buttonMusic01.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic02.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic03.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic04.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic05.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic06.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic07.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic08.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic09.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic10.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic11.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic12.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic13.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic14.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));

        buttonMusicIcon01.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon02.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon03.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon04.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon05.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon06.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon07.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon08.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon09.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon10.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon11.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon12.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon13.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon14.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));

        buttonShare.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMoreGames.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonKitchen.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMiniGames.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonBone.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEating.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        layoutTeeth.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));

        // built but never applied to a view
        paramsRL = new RelativeLayout.LayoutParams(buttonWidth, (int)(buttonHeight * 0.61f));
        paramsRL.addRule(RelativeLayout.ABOVE, R.id.horizontalScrollViewEating);
        paramsRL.setMargins((int)(buttonWidth * 0.07f), 0, 0, (int)(buttonWidth * 0.05f));

        paramsRL = new RelativeLayout.LayoutParams((int)(buttonWidth * 0.4f), buttonHeight);
        paramsRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsRL.setMargins((int)(buttonWidth * 0.07f), 0, 0, 0);
        buttonKitchenLeft.setLayoutParams(paramsRL);

        paramsRL = new RelativeLayout.LayoutParams((int)(buttonWidth * 0.4f), buttonHeight);
        paramsRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsRL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsRL.setMargins(0, 0, (int)(buttonWidth * 0.07f), 0);
        buttonKitchenRight.setLayoutParams(paramsRL);

        buttonEat01.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEat02.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEat03.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEat04.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEat05.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEat06.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEat07.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEat08.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEat09.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));

        buttonEatIcon01.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEatIcon02.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEatIcon03.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEatIcon04.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEatIcon05.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEatIcon06.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEatIcon07.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEatIcon08.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEatIcon09.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));

        textViewCounter.setTypeface(Typeface.createFromAsset(getAssets(), "font/RifficFree-Bold.ttf"));
        textViewCounterShadow.setTypeface(Typeface.createFromAsset(getAssets(), "font/RifficFree-Bold.ttf"));

        textViewCounterTeeth.setTypeface(Typeface.createFromAsset(getAssets(), "font/RifficFree-Bold.ttf"));
        textViewCounterTeethShadow.setTypeface(Typeface.createFromAsset(getAssets(), "font/RifficFree-Bold.ttf"));

        lastPlayed = R.raw.mp4_1;

        // Only restored when the activity is recreated. The keys match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            isFirstTime = savedInstanceState.getBoolean("isFirstTime");
            isChangedOrientation = savedInstanceState.getBoolean("isChangedOrientation");
            soundToPlayNumber = savedInstanceState.getInt("soundToPlayNumber");
            animationToPlayNumber = savedInstanceState.getInt("animationToPlayNumber");
            isMusicAnimation = savedInstanceState.getBoolean("isMusicAnimation");
            isAfterAnimation = savedInstanceState.getBoolean("isAfterAnimation");
            isHamsterSleeping = savedInstanceState.getBoolean("isHamsterSleeping");
        }

        enableAdmob(bannerContainer, false);
        setBanner(bannerContainer);

        // Keeps the food arrows in step with the scroll position, but only while the kitchen is
        // shown.
        horizontalScrollViewEating.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (GameState.KITCHEN_VIEW.equals(gameState)){
                    checkScrollEating();
                }
            }
        });

        horizontalScrollViewMusic.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (GameState.MAIN_VIEW.equals(gameState)) {
                    int scrollX = horizontalScrollViewMusic.getScrollX();

                    if (scrollX >= buttonWidth * 8.9f) {
                        buttonMusicRight.setVisibility(View.INVISIBLE);
                        buttonMusicLeft.setVisibility(View.VISIBLE);
                    } else if (scrollX == 0) {
                        buttonMusicRight.setVisibility(View.VISIBLE);
                        buttonMusicLeft.setVisibility(View.INVISIBLE);
                    } else {
                        buttonMusicRight.setVisibility(View.VISIBLE);
                        buttonMusicLeft.setVisibility(View.VISIBLE);
                    }
                }
            }
        });



        // The day's reward, if one is due, shows as the screen starts.
        checkDailyReward();

        // A TEETH extra set to true opens the brushing screen straight away.
        boolean showTeeth = false;
        Bundle bundle = getIntent().getExtras();
        if(bundle != null && bundle.containsKey("TEETH")) {
            showTeeth = bundle.getBoolean("TEETH");
        }
        if(showTeeth) {
            buttonTeeth(buttonTeeth);
        }
    }

    /**
     * Stops recording and all playback, then releases both players and sets them to null. The
     * reminder dialog's dismiss listener checks for null players and then has nothing to resume.
     */
    @Override
    protected void onPause() {

        super.onPause();

        cancelVoicePlaying();
        cancelThreadRecording();
        stopAnimation();
        stopSound();

        if (this.mediaPlayerSound != null) {
            this.mediaPlayerSound.release();
            this.mediaPlayerSound = null;
        }

        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

        isActivityActive = false;
    }

    /**
     * Re-registers the surface callback and restarts what gameState allows. Music in MAIN_VIEW,
     * KITCHEN_ANIMATION, MAIN_EATING_01 and MAIN_TEETH are closed. The idle states restart their
     * loop, and a sleeping character loops the sleeping clip. It then refreshes the download
     * badges and dismisses any teeth dialog.
     */
    @Override
    protected void onResume() {

        super.onResume();

        Analytics.logScreenName(this, "Main");

        // By day the sleeping flag is cleared, whatever was restored.
        if (dayState.equals(DayState.DAY)) {
            isHamsterSleeping = false;
        }

        if (!Preferences.getBoolean(this, Preferences.Keys.Premium, false)) {
            setBannerPosition(bannerContainer, false);
        } else {
            bannerContainer.setVisibility(View.GONE);
        }

        surfaceViewVideo.setVisibility(View.VISIBLE);
        // surfaceCreated drives the next clip once the surface is back.
        surfaceViewVideo.getHolder().addCallback(this);

        switch (gameState) {
            case MAIN_VIEW:
                if (isMusicAnimation) {
                    close();
                } else if (isHamsterSleeping) {
                    viewNight.setVisibility(View.VISIBLE);
                    playAnimationStill(R.raw.mp4_44, sound09, true);
                } else {
                    playMainAnimation(false);
                }
                break;
            case KITCHEN_ANIMATION:
                close();
                break;
            case KITCHEN_VIEW:
                playMainAnimation(false);
                break;
            case MAIN_EATING_01:
                close();
                break;
            case MAIN_EATING:
                playMainAnimation(false);
                break;
            case MAIN_TEETH:
                close();
                break;
        }

        if (!isFirstTime) {
            setButtonsClickable(true);
        }

        // When the flag was set, it is cleared, recording is marked as started, and recording
        // resumes on MAIN_VIEW after an interstitial.
        if (isAfterAnimation) {

            isAfterAnimation = false;
            isThreadRecordingStarted = true;
            buttonClose.setVisibility(View.GONE);

            showInterstitialWithFade(relativeLayoutMain, new ActionInterface() {
                @Override
                public void startAction() {

                    Log.v("talking_dog2", "debug: 0");

                    if (GameState.MAIN_VIEW.equals(gameState)) {
                        resumeThreadRecording();
                    }
                }
            }, Integer.valueOf(FirebaseRemoteConfig.getInstance().getString("interstitial_ad_freq")));
        }

        isActivityActive = true;

        // The badges are refreshed on every resume, which picks up downloads finished, or files
        // removed, while away.
        checkMusicPackages();
        checkKitchenPackages();

        // A reminder dialog's dismiss listener then only rewrites the alarms, since the players
        // are null, and a finished dialog's listener calls close().
        if (dialogTeeth != null) {
            dialogTeeth.dismiss();
        }
    }

    /**
     * Writes the flags that onCreate reads back after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putBoolean("isFirstTime", isFirstTime);
        savedInstanceState.putBoolean("isChangedOrientation", isChangedOrientation);
        savedInstanceState.putInt("soundToPlayNumber", soundToPlayNumber);
        savedInstanceState.putInt("animationToPlayNumber", animationToPlayNumber);
        savedInstanceState.putBoolean("isMusicAnimation", isMusicAnimation);
        savedInstanceState.putBoolean("isAfterAnimation", isAfterAnimation);
        savedInstanceState.putBoolean("isHamsterSleeping", isHamsterSleeping);
    }

    /**
     * Repeats the stops from onPause without releasing the players.
     */
    @Override
    protected void onStop() {

        super.onStop();

        cancelVoicePlaying();
        cancelThreadRecording();
        stopAnimation();
        stopSound();
    }

    /**
     * Pauses the recorder if one exists and keeps it for resumeThreadRecording.
     */
    public void pauseThreadRecording() {

        if (soundRecorder != null) {
            soundRecorder.pause();
        }
    }

    /**
     * Recorder callback after a voice has played. Unless music and sleeping are both on, the idle
     * loop is scheduled for when the current clip would end: the delay is the length of
     * currentVideo minus the player's position, e.g. 4000 - 1500 = 2500 ms. With no player it
     * starts at once. The voice flags are reset in every case.
     */
    @Override
    public void playComplete() {

        if (!isMusicAnimation || !isHamsterSleeping) {

            if (mediaPlayer != null) {
                // new Handler() uses the calling thread's looper, so the posted run happens on
                // that thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (!isMusicAnimation) {
                            playMainAnimation(false);
                        }
                    }
                }, getSoundDuration(currentVideo) - mediaPlayer.getCurrentPosition());
            } else {
                playMainAnimation(false);
            }

            setButtonsClickable(true);
        }

        isVoiceCancelled = true;
        isRecording = false;
    }

    /**
     * Restarts the finished eating loop clip on the current player.
     */
    void playEatingLoopAnimation() {

        mediaPlayer.start();
    }

    /**
     * Called when the brushing loop clip ends. With 2 s or more left it replays the loop.
     * Otherwise it plays the outro mp4_37, then stops the tune, plays the success sound and shows
     * the finished dialog, whose dismissal closes the teeth screen.
     */
    void playTeethLoopAnimation() {

        if (secondsToFinish >= 2) {

            mediaPlayer.start();
        } else {

            try {

                startAnimation(R.raw.mp4_37, new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        stopSound();
                        startSound(R.raw.dzwiek_perfect, false);

                        // Transparent, untitled dialog shown when the teeth cleaning is finished
                        final Dialog dialog = new Dialog(MainActivity.this, R.style.PauseDialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        if (dialog.getWindow() != null) {
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }

                        dialog.setContentView(R.layout.dialog_teeth);
                        dialog.setCancelable(true);
                        // Kept in dialogTeeth, so onResume drops it after a pause.
                        dialogTeeth = dialog;

                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                close();
                            }
                        });

                        ImageView imageViewBackground = (ImageView) dialog.findViewById(R.id.imageViewBackground);
                        final ImageView imageViewClose = (ImageView) dialog.findViewById(R.id.imageViewClose);

                        imageViewClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                clickWithAnimationVibration(imageViewClose, new ActionInterface() {
                                    @Override
                                    public void startAction() {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });

                        dialog.show();
                    }
                }, null);
            } catch (IOException e) {

                Log.d("talking_dog2", "Failed to play video...", e);

                playMainAnimation(false);
            }
        }
    }

    /**
     * Recorder callback once a recording is done. The recording is read from the file below to
     * measure it. 1000 ms or less picks the short talking clip (mp4_2b by day, mp4_47b at night),
     * longer the long one. The clip loops until playComplete or tooShort replaces it.
     */
    @Override
    public void recordComplete() {

        Uri uri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/Fluffy/fluffyRecord.wav");

        switch (dayState) {

            case DAY:

                if (getSoundDuration(uri) <= 1000) {
                    playAnimationStill(R.raw.mp4_2b, null, false);
                } else {
                    playAnimationStill(R.raw.mp4_2, null, false);
                }

                setButtonsClickable(true);
                break;

            case NIGHT:

                if (getSoundDuration(uri) <= 1000) {
                    playAnimationStill(R.raw.mp4_47b, null, false);
                } else {
                    playAnimationStill(R.raw.mp4_47, null, false);
                }

                setButtonsClickable(true);
                break;
            default:
                break;
        }
    }

    /**
     * Recorder callback when recording begins. Outside music mode, the current clip stops and the
     * listening clip for day or night loops, and the flags mark a voice in progress.
     */
    @Override
    public void recordStarted() {

        if (!isMusicAnimation) {

            stopAnimation();

            isVoiceCancelled = false;
            isRecording = true;

            switch (dayState) {

                case DAY:
                    playAnimationStill(R.raw.mp4_recording, null, false);
                    break;

                case NIGHT:
                    playAnimationStill(R.raw.mp4_recording_night, null, false);
                    break;
            }
        }
    }

    /**
     * Resumes the existing recorder, or starts a new one when cancelThreadRecording has cleared
     * it.
     */
    public void resumeThreadRecording() {

        if (soundRecorder != null) {

            soundRecorder.resume();
        } else {

            startThreadRecording();
        }
    }

    /**
     * Runs each time the video surface is created. On MAIN_VIEW, without an orientation change,
     * the main controls are shown. By day the first creation plays mp4_1 and then one of three
     * sounds under a talking clip, short or long by the 1000 ms rule; later creations resume
     * recording and the idle loop. At night the controls without the bone are shown, and either
     * the sleeping loop with its overlay or the idle loop plays.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        if (GameState.MAIN_VIEW.equals(gameState) && !isChangedOrientation) {

            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    buttonClose.setVisibility(View.GONE);

                    horizontalScrollViewMusic.setVisibility(View.VISIBLE);

                    checkScrollMusic();

                    layoutRightButtons.setVisibility(View.VISIBLE);
                    layoutLeftButtons.setVisibility(View.VISIBLE);
                    buttonBone.setVisibility(View.VISIBLE);
                    buttonEating.setVisibility(View.VISIBLE);
                    layoutTeeth.setVisibility(View.VISIBLE);
                    buttonShare.setVisibility(View.VISIBLE);
                    viewNight.setVisibility(View.GONE);
                }
            });
        }

        switch (dayState) {

            case DAY:

                if (isFirstTime) {

                    isFirstTime = false;
                    isBegin = true;

                    try {

                        startAnimation(R.raw.mp4_1, new MediaPlayer.OnCompletionListener() {

                            public void onCompletion(MediaPlayer mediaPlayer) {

                                switch (getRandNumber(0, 2)) {

                                    case 0:

                                        if (getSoundDuration(sound01) <= 1000) {
                                            playAnimationDuringSound(sound01, R.raw.mp4_2b, null);
                                        } else {
                                            playAnimationDuringSound(sound01, R.raw.mp4_2, null);
                                        }
                                        break;
                                    case 1:

                                        if (getSoundDuration(sound02) <= 1000) {
                                            playAnimationDuringSound(sound02, R.raw.mp4_2b, null);
                                        } else {
                                            playAnimationDuringSound(sound02, R.raw.mp4_2, null);
                                        }
                                        break;
                                    case 2:

                                        if (getSoundDuration(sound03) <= 1000) {
                                            playAnimationDuringSound(sound03, R.raw.mp4_2b, null);
                                        } else {
                                            playAnimationDuringSound(sound03, R.raw.mp4_2, null);
                                        }
                                        break;
                                }
                            }
                        }, null);
                    } catch (IOException e) {
                        Log.e("talking_dog2", "Failed to start animation.. ", e);
                    }
                } else {

                    resumeThreadRecording();
                    playMainAnimation(false);
                }

                break;

            case NIGHT:

                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        viewTouch01.setVisibility(View.VISIBLE);
                        viewTouch02.setVisibility(View.VISIBLE);
                        viewTouch03a.setVisibility(View.VISIBLE);
                        viewTouch03b.setVisibility(View.VISIBLE);
                        viewTouch04a.setVisibility(View.VISIBLE);
                        viewTouch04b.setVisibility(View.VISIBLE);
                        buttonShare.setVisibility(View.VISIBLE);
                        buttonBone.setVisibility(View.GONE);
                        buttonEating.setVisibility(View.VISIBLE);
                        layoutTeeth.setVisibility(View.VISIBLE);
                    }
                });

                if (isHamsterSleeping) {

                    viewNight.setVisibility(View.VISIBLE);
                    playAnimationStill(R.raw.mp4_44, sound09, true);
                } else {

                    playMainAnimation(false);
                }

                break;
        }
    }

    /**
     * A recording too short to use: the idle loop returns.
     */
    @Override
    public void tooShort() {

        playMainAnimation(false);
    }

    /**
     * Hand zones. Voice playback and recording stop, then by day a random hand clip plays; at
     * night nothing plays.
     */
    @OnClick({R.id.viewTouch03a, R.id.viewTouch03b})
    void touchHands() {

        cancelVoicePlaying();
        cancelThreadRecording();

        isMusicAnimation = false;

        if (!dayState.equals(DayState.NIGHT)) {
            playHandsRandomAnimation();
        }
    }

    /**
     * Head tap. By day it alternates between mp4_7 and mp4_8 (mp4_7 unless it was the last head
     * clip), then idles and restarts recording outside the kitchen and music mode. At night it
     * plays animation40 instead.
     */
    void touchHead() {

        cancelVoicePlaying();
        cancelThreadRecording();

        isMusicAnimation = false;

        if (!dayState.equals(DayState.NIGHT)) {

            if (lastPlayedHeadAnimation != R.raw.mp4_7) {

                try {

                    startAnimation(R.raw.mp4_7, new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            playMainAnimation(false);

                            if (!gameState.equals(GameState.KITCHEN_VIEW) && !isMusicAnimation) {

                                if (!isThreadRecordingStarted) {

                                    startThreadRecording();
                                    isThreadRecordingStarted = true;
                                } else {

                                    resumeThreadRecording();
                                }
                            }
                        }
                    }, null);
                } catch (IOException e) {

                    Log.d("talking_dog2", "Failed to play video...", e);

                    playMainAnimation(false);
                }

                lastPlayedHeadAnimation = R.raw.mp4_7;
            } else {

                try {

                    startAnimation(R.raw.mp4_8, new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            playMainAnimation(false);

                            if (!gameState.equals(GameState.KITCHEN_VIEW) && !isMusicAnimation) {

                                if (!isThreadRecordingStarted) {

                                    startThreadRecording();
                                    isThreadRecordingStarted = true;
                                } else {

                                    resumeThreadRecording();
                                }
                            }
                        }
                    }, null);
                } catch (IOException e) {

                    Log.d("talking_dog2", "Failed to play video...", e);

                    playMainAnimation(false);
                }

                lastPlayedHeadAnimation = R.raw.mp4_8;
            }
        } else {

            animation40();
        }
    }

    /**
     * Left leg zone: by day one fixed clip plays, then the idle loop, with recording resumed on
     * MAIN_VIEW.
     */
    @OnClick(R.id.viewTouch04a)
    void touchLeftLeg() {

        cancelVoicePlaying();
        cancelThreadRecording();

        isMusicAnimation = false;

        if (!dayState.equals(DayState.NIGHT)) {

            try {

                startAnimation(R.raw.mp4_16, new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {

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
        }
    }

    /**
     * Right leg zone: same as the left leg with its own clip.
     */
    @OnClick(R.id.viewTouch04b)
    void touchRightLeg() {

        cancelVoicePlaying();
        cancelThreadRecording();

        isMusicAnimation = false;

        if (!dayState.equals(DayState.NIGHT)) {
            try {

                startAnimation(R.raw.mp4_17, new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {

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
        }
    }

    /**
     * Stomach zone: by day a random stomach clip plays; at night nothing plays.
     */
    @OnClick(R.id.viewTouch02)
    void touchStomach() {

        cancelVoicePlaying();
        cancelThreadRecording();

        isMusicAnimation = false;

        if (!dayState.equals(DayState.NIGHT)) {
            playStomachRandomAnimation();
        }
    }

    /**
     * Tap on the sleeping overlay, which wakes the character only while the sleeping flag is set.
     */
    @OnClick(R.id.viewNight)
    void viewNight() {

        if (isHamsterSleeping) {
            wakeUpAnimation();
        }
    }

    /**
     * File-Uri version of the length probe: milliseconds from a throwaway MediaPlayer, or 0 when
     * it cannot be created.
     */
    private long getSoundDuration(Uri uri) {

        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), uri);

        if (mp != null) {

            int milliseconds = mp.getDuration();
            mp.release();
            return milliseconds;
        }

        return 0;
    }

    /**
     * Replaces the sound player with one for a file Uri and starts it at once.
     */
    private void startSound(Uri uri, boolean isToRepeat) {

        if (mediaPlayerSound != null) {

            mediaPlayerSound.release();
            mediaPlayerSound = null;
        }

        mediaPlayerSound = MediaPlayer.create(MainActivity.this, uri);

        mediaPlayerSound.setLooping(isToRepeat);

        mediaPlayerSound.start();
    }

    /**
     * File-Uri version of playing a clip under a sound, used for downloaded music clips.
     */
    private void playAnimationDuringSound(final Uri uriSound, final Uri uriAnim, final OnAnimationEndListener onAnimationEndListener) {
        cancelVoicePlaying();
        cancelThreadRecording();
        stopAnimation();
        try {
            // No completion listener is passed, so the clip loops until the sound ends. The only
            // caller has already entered music mode, so the sound's end leaves music mode and
            // stops it.
            startAnimation(uriAnim, null, new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    try {
                        mediaPlayer.start();
                        startSound(uriSound, false);

                        mediaPlayerSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                // Outside music mode, no idle loop is started from this listener.
                                if (isMusicAnimation) {
                                    changeButtonsVisibilityDuringMusicAnimation();
                                }
                                if (onAnimationEndListener != null) {
                                    onAnimationEndListener.onAnimationEnd();
                                }
                                if (GameState.MAIN_VIEW.equals(gameState) && !isMusicAnimation) {
                                    if (!isThreadRecordingStarted) {
                                        startThreadRecording();
                                        isThreadRecordingStarted = true;
                                    } else {
                                        resumeThreadRecording();
                                    }
                                }
                                setButtonsClickable(true);
                            }
                        });

                        if (isMusicAnimation) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    horizontalScrollViewMusic.setVisibility(View.GONE);

                                    buttonMusicRight.setVisibility(View.GONE);
                                    buttonMusicLeft.setVisibility(View.GONE);

                                    layoutRightButtons.setVisibility(View.GONE);
                                    layoutLeftButtons.setVisibility(View.GONE);

                                    // This overload makes the touch zones visible while the music
                                    // plays.
                                    viewTouch01.setVisibility(View.VISIBLE);
                                    viewTouch02.setVisibility(View.VISIBLE);
                                    viewTouch03a.setVisibility(View.VISIBLE);
                                    viewTouch03b.setVisibility(View.VISIBLE);
                                    viewTouch04a.setVisibility(View.VISIBLE);
                                    viewTouch04b.setVisibility(View.VISIBLE);

                                    buttonClose.setVisibility(View.VISIBLE);
                                    if (shouldShowBanner) {
                                        bannerContainer.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    } catch (IllegalStateException ex) {
                        Log.e(TAG, "Failed to start animation", ex);
                    }
                }
            });
        } catch (IOException ex) {
            Log.d(TAG, "Failed to play video...", ex);
            playMainAnimation(false);
        }
    }

    /**
     * Same player replacement as the raw-resource overload, for a file Uri. It does not update
     * currentVideo.
     */
    private void startAnimation(Uri path, MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnPreparedListener preparedListener) throws IOException {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (IllegalStateException ex) {
                Log.e(TAG, "Failed to stop sounds..", ex);
            }
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDisplay(surfaceViewVideo.getHolder());
            mediaPlayer.setDataSource(MainActivity.this, path);
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    Log.e(TAG, "Failed to run player: " + what + " extra: " + extra);
                    return false;
                }
            });

            if (preparedListener == null) {
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        try {
                            mediaPlayer.start();
                        } catch (IllegalStateException ex) {
                            Log.e(TAG, "Failed to start animation", ex);
                        }
                    }
                });
            } else {
                mediaPlayer.setOnPreparedListener(preparedListener);
            }

            if (completionListener != null) {
                mediaPlayer.setOnCompletionListener(completionListener);
                mediaPlayer.setLooping(false);
            } else {
                mediaPlayer.setLooping(true);
            }

            try {
                mediaPlayer.prepareAsync();
            } catch (IllegalStateException ex) {
                Log.e(TAG, "Failed to prepareAsync", ex);
            }
        } catch (IOException ex) {
            // A clip that cannot be opened goes to the caller, which falls back.
            throw ex;
        } catch (Exception ex) {
            Log.e(TAG, "Failed to start animation", ex);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        /*nothing to do here*/
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void newSoundLoaded() {
    }

    @Override
    public void playCancel() {
    }

    /**
     * Downloads one extra clip, and its sound if there is one, into the temp cache, moves the
     * finished files into the content directory under the content id, and shows a progress dialog
     * whose close icon cancels. The sound is fetched first, then the video, and the result is true
     * only when both complete. Completion or cancellation refreshes every badge, which sets the
     * stored state to 2 when the files are present.
     */
    private class DownloadVideoWithSound extends AsyncTask<String, Integer, Boolean> {

        private String key, movieURL, movieName, mp3URL, mp3Name;

        private Dialog progressDialog;
        private ImageView imageViewProgressIcon;
        private ImageView imageViewProgress;
        private ImageView imageViewBackground;
        private ImageView imageViewClose;

        /**
         * Lets the close icon's listener reach this task, since this inside that listener means
         * the listener.
         */
        private AsyncTask asyncTask;

        DownloadVideoWithSound(String _key, String _video, String _videoTitle, String _sound, String _soundTitle) {
            key = _key;
            movieURL = _video;
            movieName = _videoTitle;
            mp3Name = _soundTitle;
            mp3URL = _sound;

            progressDialog = new Dialog(MainActivity.this, R.style.PauseDialog);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
            progressDialog.setContentView(R.layout.dialog_progress);
            progressDialog.setCancelable(false);

            imageViewProgress = progressDialog.findViewById(R.id.imageViewProgress);
            imageViewProgressIcon = progressDialog.findViewById(R.id.imageViewProgressIcon);
            imageViewBackground = progressDialog.findViewById(R.id.imageViewBackground);
            imageViewClose = progressDialog.findViewById(R.id.imageViewClose);

            // Starts empty. Before layout the background width is 0, so the bar has no width and
            // the icon is hidden.
            setProgress(0);

            AnimationDrawable frameAnimation = (AnimationDrawable) imageViewProgressIcon.getBackground();
            frameAnimation.start();

            progressDialog.show();

            imageViewBackground.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    imageViewBackground.getViewTreeObserver().removeOnPreDrawListener(this);

                    float bgWidth = imageViewBackground.getMeasuredWidth();
                    float bgHeight = imageViewBackground.getMeasuredHeight();

                    RelativeLayout.LayoutParams layoutParamsX = (RelativeLayout.LayoutParams) imageViewClose.getLayoutParams();
                    layoutParamsX.width = getResources().getDrawable(R.drawable.box_x).getIntrinsicWidth();
                    layoutParamsX.height = getResources().getDrawable(R.drawable.box_x).getIntrinsicHeight();
                    layoutParamsX.setMargins((int) (bgWidth - layoutParamsX.width * 1.75f), (int) (layoutParamsX.height * 0.4f), 0, 0);
                    imageViewClose.setLayoutParams(layoutParamsX);

                    return true;
                }
            });

            asyncTask = this;
            imageViewClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickWithAnimationVibration(imageViewClose, new ActionInterface() {

                        @Override
                        public void startAction() {
                            asyncTask.cancel(true);
                        }
                    });
                }
            });
        }

        /**
         * progress runs from 0 to 1. The bar width is 95 % of the background times progress, inset
         * by 2.5 %, so 0.4 on a 500 px background gives 190 px. The icon rides at the bar's right
         * end, overlapping it by 65 % of its own width, and is hidden at 0.
         */
        private void setProgress(float _progress) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (imageViewBackground.getWidth() * _progress * 0.95f), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins((int) (imageViewBackground.getWidth() * 0.025f), 0, 0, 0);
            imageViewProgress.setLayoutParams(layoutParams);

            imageViewProgressIcon.setX(imageViewProgress.getX() + imageViewProgress.getWidth() - imageViewProgressIcon.getWidth() * 0.65f);
            if (_progress <= 0) {
                imageViewProgressIcon.setVisibility(View.GONE);
            } else {
                imageViewProgressIcon.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Boolean doInBackground(String... sUrl) {

            // Creates the temp cache directory if it is missing.
            FileUtils.createOrExistsDir(Const.VIDEO_TEMP_CACHE_DIRECTORY);

            URL url;
            // bytes downloaded so far, counted over the sound and the video together
            float downloaded = 0;
            // The sum of both Content-Length values, so progress runs from 0 to 100 across both
            // files. With a 1,000,000-byte sound and a 3,000,000-byte video, progress reaches 25
            // when the sound is done.
            float total;

            try {
                // Only spaces are escaped; other characters are used as given.
                url = new URL(movieURL.replace(" ", "%20"));
                // This connection only supplies the video's length. The body is read later through
                // url.openStream.
                URLConnection connection = url.openConnection();
                connection.connect();
                total = connection.getContentLength();

                if (mp3URL != null) {
                    URL urlSound = new URL(mp3URL.replace(" ", "%20"));
                    URLConnection connectionSound = urlSound.openConnection();
                    connectionSound.connect();
                    total += connectionSound.getContentLength();
                    try (InputStream input = new BufferedInputStream(urlSound.openStream());
                         OutputStream output = new FileOutputStream(Const.VIDEO_TEMP_CACHE_DIRECTORY + mp3Name)) {

                        byte data[] = new byte[1024];
                        int count;
                        while ((count = input.read(data)) != -1) {
                            // The close button cancels the task: the download stops here.
                            if (isCancelled()) return false;
                            downloaded += count;

                            int progress = (int) (downloaded / total * 100f);
                            publishProgress(progress);

                            output.write(data, 0, count);
                        }
                        output.flush();
                        output.close();
                        input.close();
                        // The sound is moved into place as soon as it is complete. A music clip
                        // counts as downloaded only when both files exist, so a sound on its own
                        // still shows the badge.
                        integrateNewContentSound(key, mp3Name);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                        return false;
                    }
                }
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
                return false;
            }

            // url is set here, because the block above either assigned it or returned.
            try (InputStream input = new BufferedInputStream(url.openStream());
                 OutputStream output = new FileOutputStream(Const.VIDEO_TEMP_CACHE_DIRECTORY + movieName)) {
                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    // Cancelling mid-file returns false, and the partial file stays in the temp
                    // cache unmoved.
                    if (isCancelled()) return false;
                    downloaded += count;

                    int progress = (int) (downloaded / total * 100f);
                    publishProgress(progress);

                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                // Only a complete video reaches the content directory, which is where the badge
                // check looks.
                integrateNewContentVideo(key, movieName);
                return true;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                return false;
            }
        }

        /**
         * The dialog is dismissed unless the activity is finishing, and the badges are checked
         * again.
         */
        @Override
        protected void onCancelled(Boolean result) {
            super.onCancelled(result);
            if (!isFinishing() && progressDialog != null) {
                progressDialog.dismiss();
            }
            checkMusicPackages();
            checkKitchenPackages();
        }

        /**
         * The dialog is dismissed unless the activity is finishing, and the badges are refreshed.
         * A false result shows a short error toast.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (!isFinishing() && progressDialog != null) {
                progressDialog.dismiss();
            }

            checkMusicPackages();
            checkKitchenPackages();

            if (!result) {
                Toast.makeText(mContext, "Error! Try again, check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * The percent from doInBackground is turned back into a 0 to 1 fraction for setProgress.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

            if (progressDialog != null) {
                setProgress(progress[0] / 100f);
            }
        }
    }
}
