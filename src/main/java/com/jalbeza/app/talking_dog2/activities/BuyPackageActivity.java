/*
 * Sells diamond packs and upgrades through in-app billing and shows an ad banner. Every tile's
 * click handler runs its action through the inherited clickWithAnimationVibration, logs the
 * product id with Analytics.logIABClick and then starts billingManager.initiatePurchaseFlow with
 * type "inapp". The 360 and double-diamonds tiles first ask billingManager.checkPurchase which
 * product applies. onCreate must bind the views before it positions them, sizes the close button,
 * adds the banner container and fills prices from Preferences. onResume then sets the 360 tile's
 * background and price.
 */
package com.jalbeza.app.talking_dog2.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.helpers.Preferences;
import com.jalbeza.app.talking_dog2.interfaces.ActionInterface;
import com.jalbeza.app.talking_dog2.tools.Analytics;
import com.google.android.gms.ads.AdListener;

public class BuyPackageActivity extends BaseActivity {
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;
    @BindView(R.id.imageViewGetDiamonds)
    ImageView imageViewGetDiamonds;
    @BindView(R.id.buttonBuyDiamonds30)
    TextView buttonBuyDiamonds30;
    @BindView(R.id.buttonBuyDiamonds60)
    TextView buttonBuyDiamonds60;
    @BindView(R.id.buttonBuyDiamonds120)
    TextView buttonBuyDiamonds120;
    @BindView(R.id.buttonBuyDiamonds360)
    TextView buttonBuyDiamonds360;
    @BindView(R.id.buttonDoubleDiamondsInGame)
    TextView buttonDoubleDiamondsInGame;
    @BindView(R.id.buttonFreeDiamonds)
    TextView buttonFreeDiamonds;
    @BindView(R.id.buttonClose)
    Button buttonClose;


    /**
     * Built in code rather than bound from the layout, and kept as a field so the ad listener can
     * reach it after loading.
     */
    private RelativeLayout bannerContainer;

    @OnClick(R.id.buttonBuyDiamonds30)
    void buttonBuyDiamonds30(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                Analytics.logIABClick(mContext, "buy_30_diamonds");
                billingManager.initiatePurchaseFlow("buy_30_diamonds", "inapp");
            }
        });
    }

    @OnClick(R.id.buttonBuyDiamonds60)
    void buttonBuyDiamonds60(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                Analytics.logIABClick(mContext, "buy_60_diamonds");
                billingManager.initiatePurchaseFlow("buy_60_diamonds", "inapp");
            }
        });
    }

    @OnClick(R.id.buttonBuyDiamonds120)
    void buttonBuyDiamonds120(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                Analytics.logIABClick(mContext, "buy_120_diamonds");
                billingManager.initiatePurchaseFlow("buy_120_diamonds", "inapp");
            }
        });
    }

    @OnClick(R.id.buttonBuyDiamonds360)
    void buttonBuyDiamonds360(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                // Owning either no-ads product switches the offer to plain buy_360_diamonds;
                // without one, the tile sells buy_360_no_ads instead, matching the image and price
                // chosen in onResume.
                if (billingManager.checkPurchase("buy_360_no_ads") || billingManager.checkPurchase("buy_no_ads")) {
                    Analytics.logIABClick(mContext, "buy_360_diamonds");
                    billingManager.initiatePurchaseFlow("buy_360_diamonds", "inapp");
                } else {
                    Analytics.logIABClick(mContext, "buy_360_no_ads");
                    billingManager.initiatePurchaseFlow("buy_360_no_ads", "inapp");
                }
            }
        });
    }

    @OnClick(R.id.buttonDoubleDiamondsInGame)
    void buttonDoubleDiamondsInGame(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                // An owned double-diamonds upgrade only shows a toast, so the purchase flow is
                // never started a second time for it.
                if (billingManager.checkPurchase("buy_double_diamonds_in_game")) {
                    showToastYouHaveThis();
                } else {
                    Analytics.logIABClick(mContext, "buy_double_diamonds_in_game");
                    billingManager.initiatePurchaseFlow("buy_double_diamonds_in_game", "inapp");
                }
            }
        });
    }

    @OnClick(R.id.buttonFreeDiamonds)
    void buttonFreeDiamonds(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                // Unlike the other tiles this one buys nothing; it only opens FreePackageActivity.
                Analytics.logIABClick(mContext, "Free diamonds");
                startActivityWithTransition(FreePackageActivity.class);
            }
        });
    }

    @OnClick(R.id.buttonClose)
    void buttonClose(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                // Routes through onBackPressed so the close button and the system back key leave
                // with the same fade.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // Android applies overridePendingTransition to the transition started just before it, so
        // it must follow finish() to replace the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_package);
        // Must run after setContentView and before any bound field is used below; it fills every
        // @BindView field and attaches the click methods through BuyPackageActivity_ViewBinding.
        ButterKnife.bind(this);

        // params
        setParams(imageViewGetDiamonds, 19, 170, 699, 473);
        // In the six tile calls the second and fourth arguments repeat per row (479/745 and
        // 780/1046) and the first and third per column (17/232, 255/470, 484/699), so changing one
        // tile's values moves it out of line with the others.
        setParams(buttonBuyDiamonds30, 17, 479, 232, 745);
        setParams(buttonBuyDiamonds60, 255, 479, 470, 745);
        setParams(buttonBuyDiamonds120, 484, 479, 699, 745);
        setParams(buttonBuyDiamonds360, 17, 780, 232, 1046);
        setParams(buttonDoubleDiamondsInGame, 255, 780, 470, 1046);
        setParams(buttonFreeDiamonds, 484, 780, 699, 1046);
        // close button
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Uses 1.0 / 6.0 so the division is done in double, not integer, arithmetic. For example,
        // a 1080-pixel-wide display gives 180 here, so size is 90 and the button is 90×90 pixels.
        int pixels = (int) (displayMetrics.widthPixels * (1.0 / 6.0));
        int size = pixels / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Pinned to the parent's right edge with an 80dp top margin and a 25dp right margin, both
        // converted to pixels for this display.
        params.setMargins(0, convertDpToPixel(80f, mContext), convertDpToPixel(25f, mContext), 0);
        buttonClose.setLayoutParams(params);

        bannerContainer = new RelativeLayout(this);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bannerContainer.setLayoutParams(containerParams);
        // The container fills the whole layout, so this gravity places the banner at the bottom
        // centre of the screen.
        bannerContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mainLayout.addView(bannerContainer);
        adsManager.loadAdmobBanner(this, bannerContainer, new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerContainer.setVisibility(View.VISIBLE);
            }
        });

        // load prices
        buttonBuyDiamonds30.setText(Preferences.getString(this, Preferences.Keys.SKU_30_diamonds_price, ""));
        // An empty string is the default, so a tile whose price was never stored shows no price
        // text. The 360 tile is left out here because onResume sets its text.
        buttonBuyDiamonds60.setText(Preferences.getString(this, Preferences.Keys.SKU_60_diamonds_price, ""));
        buttonBuyDiamonds120.setText(Preferences.getString(this, Preferences.Keys.SKU_120_diamonds_price, ""));
        buttonDoubleDiamondsInGame.setText(Preferences.getString(this, Preferences.Keys.SKU_buy_double_diamonds_in_game_price, ""));

        consumeAllPurchases();

        // Logged once per onCreate, while the screen name is logged on every onResume.
        Analytics.logIABClick(mContext, "Show screen");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.logScreenName(this, "BuyPackage");
        // Read in onResume rather than onCreate, so the 360 tile's image and price follow the
        // Premium flag each time the screen returns to the foreground: a premium user is sold
        // buy_360_diamonds, everyone else buy_360_no_ads.
        Boolean premium = Preferences.getBoolean(this, Preferences.Keys.Premium, false);
        if (premium) {
            buttonBuyDiamonds360.setBackground(getResources().getDrawable(R.drawable.get_diamonds_04_b));
            buttonBuyDiamonds360.setText(Preferences.getString(this, Preferences.Keys.SKU_360_diamonds_price, ""));
        } else {
            buttonBuyDiamonds360.setBackground(getResources().getDrawable(R.drawable.get_diamonds_04));
            buttonBuyDiamonds360.setText(Preferences.getString(this, Preferences.Keys.SKU_buy_360_no_ads_price, ""));
        }
    }
}
