package com.jalbeza.app.talking_dog2.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.jalbeza.app.talking_dog2.Const;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.helpers.Preferences;
import com.jalbeza.app.talking_dog2.interfaces.ActionInterface;
import com.jalbeza.app.talking_dog2.tools.Analytics;
import com.jalbeza.app.talking_dog2.tools.SoundRecorder;
import com.jalbeza.app.talking_dog2.tools.SoundRecorderListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Main screen that hosts the pet's touch areas, the kitchen and music unlock buttons, the daily
 * reward and the voice recorder. It receives surface and recorder callbacks.
 */
public class MainActivity extends BaseActivity implements SurfaceHolder.Callback, SoundRecorderListener {

    @BindView(R.id.relativeLayoutMain)
    RelativeLayout relativeLayoutMain;
    @BindView(R.id.bannerContainer)
    RelativeLayout bannerContainer;
    @BindView(R.id.layoutRightButtons)
    LinearLayout layoutRightButtons;
    @BindView(R.id.layoutLeftButtons)
    LinearLayout layoutLeftButtons;
    @BindView(R.id.horizontalScrollViewMusic)
    HorizontalScrollView horizontalScrollViewMusic;
    @BindView(R.id.buttonClose)
    Button buttonClose;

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

    @BindView(R.id.buttonEat04)
    Button buttonEat04;
    @BindView(R.id.buttonEat05)
    Button buttonEat05;
    @BindView(R.id.buttonEat06)
    Button buttonEat06;
    @BindView(R.id.buttonEat07)
    Button buttonEat07;
    @BindView(R.id.buttonEat08)
    Button buttonEat08;
    @BindView(R.id.buttonEat09)
    Button buttonEat09;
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
    @BindView(R.id.buttonMusic12)
    Button buttonMusic12;
    @BindView(R.id.buttonMusic13)
    Button buttonMusic13;
    @BindView(R.id.buttonMusic14)
    Button buttonMusic14;
    @BindView(R.id.buttonEatIcon04)
    Button buttonEatIcon04;
    @BindView(R.id.buttonEatIcon05)
    Button buttonEatIcon05;
    @BindView(R.id.buttonEatIcon06)
    Button buttonEatIcon06;
    @BindView(R.id.buttonEatIcon07)
    Button buttonEatIcon07;
    @BindView(R.id.buttonEatIcon08)
    Button buttonEatIcon08;
    @BindView(R.id.buttonEatIcon09)
    Button buttonEatIcon09;

    private SoundRecorder soundRecorder;
    /**
     * Boxed, so it must be assigned before changeButtonsVisibilityDuringMusicAnimation first runs.
     * Unboxing a null Boolean there throws NullPointerException.
     */
    private Boolean isMusicAnimation;
    private Boolean isHamsterSleeping;

    private Context mContext;
    private DailyReward dailyReward;

    /**
     * Seven-step streak. checkDailyReward advances one step per claim day and wraps from DAY_7
     * back to DAY_1.
     */
    private enum DailyReward {
        DAY_1, DAY_2, DAY_3, DAY_4, DAY_5, DAY_6, DAY_7
    }

    /**
     * Shows the unlock dialog for one animation. prefName must be one of the anim_music_NN or
     * anim_kitchen_NN keys handled below.
     */
    private void buyAnimation(final String prefName) {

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

                        dialogUnlockAnimation.dismiss();

                        // Resets the key to the not-downloaded state. The two checks that follow
                        // promote it to 2 when the files are already on disk, so the button
                        // background matches the files.
                        Preferences.putInteger(MainActivity.this, prefName, 1);

                        checkMusicPackages();
                        checkKitchenPackages();

                        // An unmatched prefName still writes the preference and rechecks both
                        // packages, but logs nothing and opens no content.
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

        // The listener is attached after show(), so it fires just before the dialog's first draw,
        // when the background has already been measured.
        dialogUnlockAnimation.show();

        ViewTreeObserver viewTreeObserver = imageViewBackground.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the layout changes below run only once. Setting layout params
                // requests another layout pass, which would fire this listener again.
                imageViewBackground.getViewTreeObserver().removeOnPreDrawListener(this);
                float bw = imageViewBackground.getMeasuredWidth();
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) imageViewBuyAnimation.getLayoutParams();
                layoutParams1.width = getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicWidth();
                layoutParams1.height = getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicHeight();
                // Places the buy button so its right edge sits a quarter of its own width inside
                // the background's right edge. For example, bw 800 and width 160 give a left
                // margin of 600, so the button spans 600 to 760.
                layoutParams1.setMargins((int) (bw - 1.25f * layoutParams1.width), 0, 0, 0);
                imageViewBuyAnimation.setLayoutParams(layoutParams1);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) imageViewClose.getLayoutParams();
                layoutParams2.width = getResources().getDrawable(R.drawable.box_x).getIntrinsicWidth();
                layoutParams2.height = getResources().getDrawable(R.drawable.box_x).getIntrinsicHeight();
                // Close button: with bw 800 and an 80 by 80 box, the left margin is 620 and the
                // top margin is 32.
                layoutParams2.setMargins((int) (bw - 2.25f * layoutParams2.width), (int) (.4f * layoutParams2.height), 0, 0);
                imageViewClose.setLayoutParams(layoutParams2);
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    private void cancelVoicePlaying() {
        // soundRecorder may not exist yet, so the call is skipped when it is null.
        if (soundRecorder != null) soundRecorder.playCancel();
    }

    /**
     * Toggles between music-animation mode and the normal screen. The first call hides the touch
     * areas and banner. The next call tears the animation down and restores the screen after the
     * interstitial.
     */
    private void changeButtonsVisibilityDuringMusicAnimation() {

        if (!isMusicAnimation) {
            isMusicAnimation = true;
            // The view changes are posted to the UI thread, so this part can be called from a
            // recorder or other background callback.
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
            // Recording and voice playback are stopped for the length of the music animation.
            // resumeThreadRecording in the restore branch restarts recording.
            isHamsterSleeping = false;
            cancelVoicePlaying();
            cancelThreadRecording();
        } else {
            stopSound();
            stopAnimation();
            cancelVoicePlaying();
            cancelThreadRecording();
            buttonClose.setVisibility(View.GONE);

            // The screen is restored only in the interstitial callback. If the callback never
            // fires, the touch areas and side buttons stay hidden.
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

            // Cleared as soon as the interstitial is requested, not when the callback restores the
            // views.
            isMusicAnimation = false;
            setBannerPosition(bannerContainer, false);
        }
    }

    /**
     * Preference states: 0 or 1 mean not downloaded, and 2 means downloaded. A missing key reads
     * as 1. Music content needs both the .mp4 and the .mp3 file, while kitchen content needs only
     * the .mp4. Any other stored value leaves the button unchanged.
     */
    private void checkButtonAnimation(boolean isMusic, final String prefName, Button btnAnimation, final String animationName) {

        // The file name is the animation id with its extension, inside
        // Const.VIDEO_CONTENT_DIRECTORY.
        final String strAnimation = Const.VIDEO_CONTENT_DIRECTORY + animationName + ".mp4";
        final String strSound = Const.VIDEO_CONTENT_DIRECTORY + animationName + ".mp3";

        switch (Preferences.getInteger(this, prefName, 1)) {

            // NOT DOWNLOADED
            case 0:
            case 1:
                btnAnimation.setBackground(getResources().getDrawable(R.drawable.button_to_download));
                if (isMusic) {
                    if (FileUtils.isFileExists(strAnimation) && FileUtils.isFileExists(strSound)) {
                        Preferences.putInteger(this, prefName, 2);
                        // Recurses at most once, because the state is now 2 and that case does not
                        // recurse.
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
                // A null background removes the download marker from the button.
                btnAnimation.setBackground(null);
                if (isMusic) {
                    if (!(FileUtils.isFileExists(strAnimation) && FileUtils.isFileExists(strSound))) {
                        Preferences.putInteger(this, prefName, 2);
                    }
                } else {
                    if (!FileUtils.isFileExists(strAnimation)) {
                        Preferences.putInteger(this, prefName, 2);
                    }
                }
                break;

        }
    }

    /**
     * Picks the reward step from the time since the last claim, then always shows the dialog.
     */
    private void checkDailyReward() {

        // A stored value of 0 means no reward has ever been claimed, which starts the streak at
        // DAY_1.
        long lastDailyRewardTime = Preferences.getLong(this, Preferences.Keys.LAST_DAILY_REWARD_TIME, 0);
        long nowTime = System.currentTimeMillis();

        if (lastDailyRewardTime != 0) {

            long diff = nowTime - lastDailyRewardTime;

            // 2 * 24 * 60 * 60 * 1000 is 172,800,000 ms (48 hours). That fits in an int, so the
            // product does not overflow before it is widened to long. A gap longer than this
            // restarts the streak.
            if (diff > 2 * 24 * 60 * 60 * 1000) {
                dailyReward = DailyReward.DAY_1;
            } else if (diff >= 24 * 60 * 60 * 1000 && diff <= 2 * 24 * 60 * 60 * 1000) {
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
                    // Day 7 wraps to day 1 to begin a new week.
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
     * Kitchen items are checked as non-music, so only the .mp4 must exist. The download marker is
     * shown on the icon buttons, not on the buttonEat buttons that buyAnimation opens.
     */
    private void checkKitchenPackages() {
        checkButtonAnimation(false, "anim_kitchen_04", buttonEatIcon04, "-KtVgsxtUqfC7Wq1OHD3");
        checkButtonAnimation(false, "anim_kitchen_05", buttonEatIcon05, "-KtVhhMyqUTay_7J-Vf8");
        checkButtonAnimation(false, "anim_kitchen_06", buttonEatIcon06, "-KtVi1268tJGcioGYf_-");
        checkButtonAnimation(false, "anim_kitchen_07", buttonEatIcon07, "-KtVif9Yz-O0Yh-1VYLI");
        checkButtonAnimation(false, "anim_kitchen_08", buttonEatIcon08, "-KtVixuYuvS76LIZUnQU");
        checkButtonAnimation(false, "anim_kitchen_09", buttonEatIcon09, "-KtVjfqHY1EwXWp4AsIA");
    }

}
