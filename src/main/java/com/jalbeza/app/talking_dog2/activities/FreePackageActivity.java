/*
 * Runs a screen that hands out free diamonds. onCreate binds the layout's views with ButterKnife,
 * places them, and adds a bottom container into which adsManager loads a banner. Each button
 * passes its work to clickWithAnimationVibration as an ActionInterface callback: share text, open
 * ChooseGameActivity, show a rewarded ad, or close. The reward path keeps a success count and a
 * window start time in Preferences, and only the ad's success callback raises the count and the
 * DIAMONDS balance. The close button and the system back key both end in onBackPressed, which
 * finishes with a fade.
 */
package com.jalbeza.app.talking_dog2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellato.android.ads.ActionAdRewardListener;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.helpers.Preferences;
import com.jalbeza.app.talking_dog2.interfaces.ActionInterface;
import com.jalbeza.app.talking_dog2.mini_games.activities.ChooseGameActivity;
import com.jalbeza.app.talking_dog2.tools.Analytics;
import com.google.android.gms.ads.AdListener;

public class FreePackageActivity extends BaseActivity {

    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;
    @BindView(R.id.imageViewFreeDiamonds)
    ImageView imageViewFreeDiamonds;
    @BindView(R.id.buttonShare)
    Button buttonShare;
    @BindView(R.id.buttonGames)
    Button buttonGames;
    @BindView(R.id.buttonAdReward)
    Button buttonAdReward;
    @BindView(R.id.buttonClose)
    Button buttonClose;

    private RelativeLayout bannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_package);
        // This must follow setContentView, because the binding searches the window's decor view.
        // It must also come before setParams, which reads the bound fields.
        ButterKnife.bind(this);

        // The second and fourth numbers rise from call to call without overlapping (170–473,
        // 510–650, 680–820, 855–995), so the image, share, ad reward and games ranges follow one
        // another in that order.
        setParams(imageViewFreeDiamonds, 19.0F, 170.0F, 699.0F, 473.0F);
        setParams(buttonShare, 50.0F, 510.0F, 675.0F, 650.0F);
        setParams(buttonAdReward, 50.0F, 680.0F, 675.0F, 820.0F);
        setParams(buttonGames, 50.0F, 855.0F, 675.0F, 995.0F);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        double screenWidth = metrics.widthPixels;
        // The close button's side is one twelfth of the screen width. The sixth is cast to int
        // before the integer halving, so 1080 px gives 180 and then 90, and 1081 px gives 180.17,
        // then 180, then 90.
        int ic_close_size = (int)((1.0 / 6.0) * screenWidth) / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ic_close_size,
                ic_close_size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0,
                convertDpToPixel(80, mContext),
                convertDpToPixel(25, mContext),
                0);
        buttonClose.setLayoutParams(params);

        //Banner
        bannerContainer = new RelativeLayout(this);
        // The container fills the parent and holds its child at the bottom, below the buttons. It is
        // added after the inflated children, so it draws above them.
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bannerContainer.setLayoutParams(bannerParams);
        bannerContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mainLayout.addView(bannerContainer);

        // The listener handles only a successful load, where it makes the container visible; a
        // failed load calls nothing here.
        adsManager.loadAdmobBanner(this, bannerContainer, new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This is logged on every resume, so each return to the screen counts, not just its
        // creation.
        Analytics.logScreenName(this, "FreePackage");
    }

    @OnClick(R.id.buttonShare)
    void buttonShare(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Analytics.ShareText + Analytics.ShareLink);
                sendIntent.setType("text/plain");
                // createChooser with a null title always shows the system picker. The share event
                // is logged as soon as the picker opens, whether or not anything is actually sent.
                startActivity(Intent.createChooser(sendIntent, null));
                Analytics.logShareEvent(mContext, Analytics.AppShare);
            }
        });
    }

    @OnClick(R.id.buttonGames)
    void buttonGames(View view) {
        ActionInterface actionInterface = new ActionInterface() {
            @Override
            public void startAction() {
                startActivityWithTransition(ChooseGameActivity.class);
            }
        };
        clickWithAnimationVibration(view, actionInterface);
    }

    @OnClick(R.id.buttonAdReward)
    void buttonAdReward(View view) {
        ActionInterface actionInterface = new ActionInterface() {
            @Override
            public void startAction() {
                // This is logged before any check, so clicks that end in the unavailable toast are
                // counted too.
                Analytics.logAdRewardsFreeDiamonds(FreePackageActivity.this, "AdReward click");
                if (adsManager.checkAdRewardAvailability(mActivity)) {
                    // A window lasts 1000*60*60*24 = 86,400,000 ms (24 hours) from
                    // FIRST_AD_REWARD_TIME, and once it has passed the count resets. With the
                    // default time of 0, the first click always resets a count that is already 0.
                    if (System.currentTimeMillis() -
                            Preferences.getLong(FreePackageActivity.this, Preferences.Keys.FIRST_AD_REWARD_TIME, 0) >= 1000*60*60*24) {
                        Preferences.putInteger(FreePackageActivity.this, Preferences.Keys.AD_REWARD_COUNT, 0);
                    }
                    // The window starts at the first click that finds the count at 0, not at the
                    // first reward, so after a failed ad the next click restamps it. Example: a
                    // click at hour 0 is followed by four successes. A click at hour 23 is
                    // refused, and a click at hour 24, with an ad available, resets and restamps
                    // the window.
                    if (Preferences.getInteger(FreePackageActivity.this, Preferences.Keys.AD_REWARD_COUNT, 0) == 0) {
                        Preferences.putLong(FreePackageActivity.this, Preferences.Keys.FIRST_AD_REWARD_TIME, System.currentTimeMillis());
                    }
                    // Successes are capped at four per window. The count rises only in
                    // startActionSuccess, so failed shows don't use up the cap.
                    if (Preferences.getInteger(FreePackageActivity.this, Preferences.Keys.AD_REWARD_COUNT, 0) < 4) {
                        // This is the number of diamonds per success. It equals the cap only by
                        // value, and the listener captures it as an effectively final local.
                        int addRewardCount = 4;
                        Analytics.logAdRewardsFreeDiamonds(FreePackageActivity.this, "AdReward show");
                        adsManager.showAdRewardPremium(FreePackageActivity.this, new ActionAdRewardListener() {
                            @Override
                            public void startActionSuccess(String inventoryTag, int itemCount) {
                                // The count is re-read at callback time before one is added. The
                                // balance starts from DefaultValues.DIAMONDS when none is stored.
                                Preferences.putInteger(FreePackageActivity.this, Preferences.Keys.AD_REWARD_COUNT, Preferences.getInteger(FreePackageActivity.this, Preferences.Keys.AD_REWARD_COUNT, 0) + 1);
                                Preferences.putInteger(FreePackageActivity.this,
                                        Preferences.Keys.DIAMONDS,
                                        Preferences.getInteger(FreePackageActivity.this,
                                                Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) + addRewardCount);
                                Analytics.logAdRewardsFreeDiamonds(FreePackageActivity.this, "AdReward success");
                                Analytics.logDiamondsGain(FreePackageActivity.this, "from adreward");
                                Analytics.logDiamondsGainVolume(FreePackageActivity.this, "from adreward", addRewardCount);
                                Toast.makeText(FreePackageActivity.this, "Added " + addRewardCount + " diamonds!", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void startActionFailed() {
                                Analytics.logAdRewardsFreeDiamonds(FreePackageActivity.this, "AdReward fail");
                            }
                        });
                    } else {
                        // This shows the same message as when no ad is available, so the user
                        // can't tell a reached cap from a missing ad.
                        Toast.makeText(FreePackageActivity.this, "Unavailable! Try again later!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(FreePackageActivity.this, "Unavailable! Try again later!", Toast.LENGTH_LONG).show();
                }
            }
        };
        clickWithAnimationVibration(view, actionInterface);
    }

    @OnClick(R.id.buttonClose)
    void buttonClose(View view) {
        ActionInterface actionInterface = new ActionInterface() {
            @Override
            public void startAction() {
                onBackPressed();
            }
        };
        clickWithAnimationVibration(view, actionInterface);
    }

    @Override
    public void onBackPressed() {
        // super isn't called: finish plus the fade pair replace the default back handling, so the
        // close button and the back key leave the same way.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
