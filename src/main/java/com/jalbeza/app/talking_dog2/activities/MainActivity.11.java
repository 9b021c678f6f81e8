package com.jalbeza.app.talking_dog2.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.helpers.Preferences;
import com.jalbeza.app.talking_dog2.interfaces.ActionInterface;
import com.jalbeza.app.talking_dog2.tools.Analytics;
import com.jalbeza.app.talking_dog2.tools.SoundRecorder;
import com.jalbeza.app.talking_dog2.tools.SoundRecorderListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.io.IOException;

public class MainActivity extends BaseActivity implements SurfaceHolder.Callback, SoundRecorderListener {

    @BindView(R.id.bannerContainer)
    RelativeLayout bannerContainer;
    @BindView(R.id.buttonBone)
    Button buttonBone;
    @BindView(R.id.buttonClose)
    Button buttonClose;
    @BindView(R.id.buttonEating)
    Button buttonEating;
    @BindView(R.id.buttonShare)
    Button buttonShare;
    @BindView(R.id.horizontalScrollViewMusic)
    HorizontalScrollView horizontalScrollViewMusic;
    @BindView(R.id.layoutLeftButtons)
    LinearLayout layoutLeftButtons;
    @BindView(R.id.layoutRightButtons)
    LinearLayout layoutRightButtons;
    @BindView(R.id.layoutTeeth)
    RelativeLayout layoutTeeth;
    @BindView(R.id.relativeLayoutMain)
    RelativeLayout relativeLayoutMain;
    @BindView(R.id.surfaceViewVideo)
    SurfaceView surfaceViewVideo;
    @BindView(R.id.viewNight)
    View viewNight;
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

    private SoundRecorder soundRecorder;
    private MediaPlayer mediaPlayer;
    private MediaPlayer mediaPlayerSound;

    private Boolean isFirstTime;
    private Boolean isBegin;
    private Boolean isMusicAnimation;
    private Boolean isHamsterSleeping;
    private Boolean isRecording;
    private Boolean isVoiceCancelled;
    private Boolean isThreadRecordingStarted;
    private int lastPlayedHeadAnimation;
    private Dialog dialogTeeth;
    private int secondsToFinish;
    private Boolean isAfterAnimation;
    private boolean isActivityActive;
    private Boolean isChangedOrientation;
    private int soundToPlayNumber;
    private int animationToPlayNumber;

    private int sound01;
    private int sound02;
    private int sound03;
    private int sound09;
    private int currentVideo;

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

    @Override
    protected void onPause() {

        super.onPause();

        // Stops run before the players are released, so nothing is still driving a player that is
        // about to go away.
        cancelVoicePlaying();
        cancelThreadRecording();
        stopAnimation();
        stopSound();

        // Both players are released and nulled here. playComplete reads a null mediaPlayer as "no
        // video running" and switches to the idle animation at once.
        if (this.mediaPlayerSound != null) {
            this.mediaPlayerSound.release();
            this.mediaPlayerSound = null;
        }

        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

        // Cleared last, after all playback has been stopped.
        isActivityActive = false;
    }

    @Override
    protected void onResume() {

        super.onResume();

        Analytics.logScreenName(this, "Main");

        // Waking is forced only by day. At night the saved sleeping flag is kept, so a sleeping
        // dog stays asleep on return.
        if (dayState.equals(DayState.DAY)) {
            isHamsterSleeping = false;
        }

        if (!Preferences.getBoolean(this, Preferences.Keys.Premium, false)) {
            setBannerPosition(bannerContainer, false);
        } else {
            bannerContainer.setVisibility(View.GONE);
        }

        surfaceViewVideo.setVisibility(View.VISIBLE);
        surfaceViewVideo.getHolder().addCallback(this);

        // States caught mid-animation (kitchen animation, second eating step, teeth, music) cannot
        // resume their clip, so they call close(). Plain views restart the idle loop.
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

        // The flag is consumed first so the interstitial shows once per completed animation.
        // Marking recording as started makes later head touches resume the recorder instead of
        // creating a second one.
        if (isAfterAnimation) {

            isAfterAnimation = false;
            isThreadRecordingStarted = true;
            buttonClose.setVisibility(View.GONE);

            showInterstitialWithFade(relativeLayoutMain, new ActionInterface() {
                @Override
                public void startAction() {

                    Log.v("talking_dog2", "debug: 0");

                    // The ad callback may run after the user has moved on, so recording resumes
                    // only if still on the main view.
                    if (GameState.MAIN_VIEW.equals(gameState)) {
                        resumeThreadRecording();
                    }
                }
            }, Integer.valueOf(FirebaseRemoteConfig.getInstance().getString("interstitial_ad_freq")));
        }

        isActivityActive = true;

        checkMusicPackages();
        checkKitchenPackages();

        // A teeth dialog left open from before the pause is dropped. The switch above has already
        // sent MAIN_TEETH through close().
        if (dialogTeeth != null) {
            dialogTeeth.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

        // putBoolean unboxes these Boolean fields, so each must be non-null when state is saved.
        // gameState and dayState are not saved here.
        savedInstanceState.putBoolean("isFirstTime", isFirstTime);
        savedInstanceState.putBoolean("isChangedOrientation", isChangedOrientation);
        savedInstanceState.putInt("soundToPlayNumber", soundToPlayNumber);
        savedInstanceState.putInt("animationToPlayNumber", animationToPlayNumber);
        savedInstanceState.putBoolean("isMusicAnimation", isMusicAnimation);
        savedInstanceState.putBoolean("isAfterAnimation", isAfterAnimation);
        savedInstanceState.putBoolean("isHamsterSleeping", isHamsterSleeping);
    }

    @Override
    protected void onStop() {

        super.onStop();

        cancelVoicePlaying();
        cancelThreadRecording();
        stopAnimation();
        stopSound();
    }

    /**
     * Does nothing if no recorder has been created yet.
     */
    public void pauseThreadRecording() {

        if (soundRecorder != null) {
            soundRecorder.pause();
        }
    }

    @Override
    public void playComplete() {

        // Skipped only when both the music animation is running and the dog is sleeping. In every
        // other case the dog returns to idle and the buttons are re-enabled.
        if (!isMusicAnimation || !isHamsterSleeping) {

            if (mediaPlayer != null) {
                // Waits for the current video to reach its end before switching. For example, a
                // 4000 ms clip at position 2500 ms switches after 1500 ms. A zero or negative
                // delay runs as soon as possible.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Checked again because a music animation may start during the delay.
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

        // Always reset, whichever branch ran, so the next recording starts clean.
        isVoiceCancelled = true;
        isRecording = false;
    }

    /**
     * mediaPlayer must be non-null. onPause releases and nulls it.
     */
    void playEatingLoopAnimation() {

        mediaPlayer.start();
    }

    void playTeethLoopAnimation() {

        // With two or more seconds left, the current teeth loop is replayed. Below that, the
        // closing clip and the result dialog follow.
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

                        // Every way out of the dialog (close icon, back press, outside touch) goes
                        // through this listener, so close() runs exactly once per dismissal.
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

                // If the closing clip fails, the dialog is never shown and the dog returns to
                // idle.
                Log.d("talking_dog2", "Failed to play video...", e);

                playMainAnimation(false);
            }
        }
    }

    @Override
    public void recordComplete() {

        // Fixed path of the recorded clip on external storage.
        Uri uri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/Fluffy/fluffyRecord.wav");

        switch (dayState) {

            case DAY:

                // 1000 ms splits short and long replies: up to 1000 ms uses the short clip. A file
                // that cannot be opened has duration 0 and also takes the short clip.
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

    @Override
    public void recordStarted() {

        // Recording start is ignored while a music animation runs, so the recording clip does not
        // replace it.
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
     * Creates the recorder on first use, so callers never need to know whether one exists.
     */
    public void resumeThreadRecording() {

        if (soundRecorder != null) {

            soundRecorder.resume();
        } else {

            startThreadRecording();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // On an orientation change the main controls are not reset, so the current layout is kept.
        if (GameState.MAIN_VIEW.equals(gameState) && !isChangedOrientation) {

            // Surface callbacks are not assumed to run on the UI thread, so view changes are
            // posted there.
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

                // The intro clip plays only once. isFirstTime is cleared before it starts, so a
                // later surface recreation goes to the else branch.
                if (isFirstTime) {

                    isFirstTime = false;
                    isBegin = true;

                    try {

                        startAnimation(R.raw.mp4_1, new MediaPlayer.OnCompletionListener() {

                            public void onCompletion(MediaPlayer mediaPlayer) {

                                switch (getRandNumber(0, 2)) {

                                    case 0:

                                        // Each greeting picks the short mouth clip for sounds of
                                        // 1000 ms or less, and the long one otherwise.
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

                // At night the body touch areas are shown and the bone button is hidden.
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

    @Override
    public void tooShort() {

        playMainAnimation(false);
    }

    @OnClick({2131297027, 2131297028})
    void touchHands() {

        // Every touch first stops the current voice playback and recording, and clears the music
        // flag, so the touch animation takes over.
        cancelVoicePlaying();
        cancelThreadRecording();

        isMusicAnimation = false;

        // At night hand touches do nothing.
        if (!dayState.equals(DayState.NIGHT)) {
            playHandsRandomAnimation();
        }
    }

    void touchHead() {

        cancelVoicePlaying();
        cancelThreadRecording();

        isMusicAnimation = false;

        if (!dayState.equals(DayState.NIGHT)) {

            // Head touches alternate between two clips.
            if (lastPlayedHeadAnimation != R.raw.mp4_7) {

                try {

                    startAnimation(R.raw.mp4_7, new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            playMainAnimation(false);

                            // Recording is not restarted in the kitchen or during music. The first
                            // completion creates the recorder, and later ones resume it.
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

                // Set even when the clip failed to start, so the next touch tries the other clip.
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

            // At night a head touch plays its own animation instead.
            animation40();
        }
    }

    @OnClick(2131297029)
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

                        // Only the main view resumes recording after a leg animation.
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

    @OnClick(2131297030)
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

    @OnClick(2131297026)
    void touchStomach() {

        cancelVoicePlaying();
        cancelThreadRecording();

        isMusicAnimation = false;

        if (!dayState.equals(DayState.NIGHT)) {
            playStomachRandomAnimation();
        }
    }

    @OnClick(2131297024)
    void viewNight() {

        // Taps on the night overlay only wake a sleeping dog.
        if (isHamsterSleeping) {
            wakeUpAnimation();
        }
    }

    /**
     * Returns 0 when the player cannot be created. Callers treat 0 as a short clip.
     */
    private long getSoundDuration(Uri uri) {

        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), uri);

        if (mp != null) {

            int milliseconds = mp.getDuration();
            // Released right away, since the player is only used to read the length.
            mp.release();
            return milliseconds;
        }

        return 0;
    }

    private void startSound(Uri uri, boolean isToRepeat) {

        // The previous sound is released first, so at most one sound player exists.
        if (mediaPlayerSound != null) {

            mediaPlayerSound.release();
            mediaPlayerSound = null;
        }

        mediaPlayerSound = MediaPlayer.create(MainActivity.this, uri);

        mediaPlayerSound.setLooping(isToRepeat);

        mediaPlayerSound.start();
    }

}
