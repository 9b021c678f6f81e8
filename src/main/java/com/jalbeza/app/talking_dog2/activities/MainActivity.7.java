package com.jalbeza.app.talking_dog2.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.helpers.Preferences;
import com.jalbeza.app.talking_dog2.interfaces.ActionInterface;
import com.jalbeza.app.talking_dog2.notifications.NotificationsBrodcastReceiver;
import com.jalbeza.app.talking_dog2.tools.Analytics;
import com.jalbeza.app.talking_dog2.tools.SoundRecorderListener;

/**
 * Main screen. It also receives surface lifecycle and sound recorder callbacks.
 */
public class MainActivity extends BaseActivity implements
        SurfaceHolder.Callback, SoundRecorderListener {

    @BindView(R.id.buttonNotiffTeth)
    Button buttonNotiffTeth;
    @BindView(R.id.buttonMusic03)
    Button buttonMusic03;
    @BindView(R.id.buttonShare)
    Button buttonShare;
    @BindView(R.id.bannerContainer)
    RelativeLayout bannerContainer;

    private Context mContext;
    private Boolean isMusicAnimation;
    /**
     * Total and elapsed durations of the teeth timer, used to restart it after the reminder dialog
     * closes.
     */
    private long fullDurationTeeth, currentDuration;
    private CountDownTimer countDownTimerEating;
    private Dialog dialogTeeth;
    private boolean isNotifications;
    private MediaPlayer mediaPlayer, mediaPlayerSound;
    private int sound06, sound07;

    @OnClick({R.id.buttonMusic03,
            R.id.buttonMusic02})
    void buttonMusics(final View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                // isMusicAnimation is a Boolean, so unboxing throws if it is still null at the
                // first tap. While it is true, taps do nothing.
                if (!isMusicAnimation) {
                    int animationId, soundId;
                    // Each button has its own clip and sound: Music03 plays mp4_21 with sound07,
                    // and Music02 plays mp4_20 with sound06.
                    if (view.getId() == R.id.buttonMusic03) {
                        Analytics.logMainViewClick(mContext, Analytics.MainViewClickAnimationMusic03);
                        animationId = R.raw.mp4_21;
                        soundId = sound07;
                    } else {
                        Analytics.logMainViewClick(mContext, Analytics.MainViewClickAnimationMusic02);
                        animationId = R.raw.mp4_20;
                        soundId = sound06;
                    }
                    // Button visibility changes before playback starts. The banner is then moved
                    // for the animation.
                    changeButtonsVisibilityDuringMusicAnimation();
                    playAnimationDuringSound(soundId, animationId, null);
                    setBannerPosition(bannerContainer, false);
                }
            }
        });
    }

    @OnClick(R.id.buttonNotiffTeth)
    void buttonNotiffTeth() {
        // Both players and the eating timer must be non-null here. They are paused or cancelled
        // while the dialog is open and resumed in onDismiss.
        mediaPlayer.pause();
        mediaPlayerSound.pause();
        countDownTimerEating.cancel();
        dialogTeeth = new Dialog(MainActivity.this, R.style.PauseDialog);
        // Must be called before setContentView, or Android throws.
        dialogTeeth.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialogTeeth.getWindow() != null)
            dialogTeeth.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogTeeth.setContentView(R.layout.dialog_notif_teeth);
        dialogTeeth.setCancelable(true);
        dialogTeeth.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every way out of the dialog lands here: close, save, and back (the dialog is
                // cancelable) behave the same. The arrows and tick already write their preferences
                // on each tap, so nothing extra is committed on save.
                try {
                    mediaPlayer.start();
                    mediaPlayerSound.start();
                    // Resumes the teeth timer from currentDuration within fullDurationTeeth, the
                    // values saved from the earlier run.
                    startTeethTimer(fullDurationTeeth, currentDuration);
                    //Alarmy
                    boolean isAlarms = Preferences.getBoolean(mContext, Preferences.Keys.TEETH_NOTIFICATIONS, true);
                    if (isAlarms) {
                        int hourM, minuteM, hourE, minuteE;
                        // Times are stored as minutes after midnight. The default 420 splits to
                        // hourM 7, minuteM 0, i.e. 07:00.
                        int morningTime = Preferences.getInteger(mContext,
                                Preferences.Keys.TEETH_NOTIFICATIONS_MORNING_TIME, 420);
                        hourM = morningTime / 60;
                        minuteM = morningTime % 60;

                        int eveningTime = Preferences.getInteger(mContext,
                                Preferences.Keys.TEETH_NOTIFICATIONS_EVENING_TIME, 1140);
                        hourE = eveningTime / 60;
                        minuteE = eveningTime % 60;

                        // Request codes 2 (morning) and 3 (evening) must match the ones passed to
                        // cancelAlarm below, or a disabled reminder stays scheduled.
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

        // Holds the toggle state while the dialog is open. onDismiss reads the stored preference
        // again rather than this field.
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
                        time -= 5;
                        // Wraps backwards across midnight in 5-minute steps: 0 - 5 = -5 becomes
                        // 1435 (23:55). This keeps the stored value within 0..1435.
                        if (time < 0)
                            time = 1435;
                        Preferences.putInteger(mContext,
                                Preferences.Keys.TEETH_NOTIFICATIONS_MORNING_TIME, time);

                        // Refreshes both labels from preferences after each change.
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
                        time += 5;
                        // Wraps forwards across midnight: 1435 + 5 = 1440 becomes 0 (00:00).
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
                        // The toggle is saved at once, so closing without save still keeps it.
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

        // Measured sizes exist only after show() has laid the dialog out, so this listener is
        // added after show(). It positions every control as a fraction of the background's size,
        // so the layout scales with the screen.
        imageViewBackground.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Removed first so the repositioning runs for one frame only. Setting layout
                // params inside the callback would otherwise trigger it again on every later pass.
                imageViewBackground.getViewTreeObserver().removeOnPreDrawListener(this);

                float imageViewBackgroundWidth = imageViewBackground.getMeasuredWidth();
                float imageViewBackgroundHeight = imageViewBackground.getMeasuredHeight();

                RelativeLayout.LayoutParams lpS = (RelativeLayout.LayoutParams) imageViewSave.getLayoutParams();
                lpS.width = getResources().getDrawable(R.drawable.notyfikacje_save).getIntrinsicWidth();
                lpS.height = getResources().getDrawable(R.drawable.notyfikacje_save).getIntrinsicHeight();
                // Centers the save button horizontally and places its top 1.4 heights above the
                // bottom edge. With a 600x800 background and a 200x100 drawable, the margins are
                // left 200, top 660.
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
                // Centered using the save drawable's width, which is also this view's width, so
                // both labels line up with the save button.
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

                // Returning true lets this first frame draw with the new positions already
                // applied.
                return true;
            }
        });
    }

    @OnClick({R.id.buttonShare})
    void buttonShare(final View view) {
        // The share tap is logged before the click animation runs. The share event itself is
        // logged only after the chooser intent is launched.
        Analytics.logMainViewClick(mContext, Analytics.MainViewClickShareApp);
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Great app, I highly recommend you. https://share.example/app");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                Analytics.logShareEvent(getApplicationContext(), "App share");
            }
        });
    }

}
