/*
 * Shared base for the app's screens: it ties each activity's lifecycle to an ad manager and a
 * billing manager, and offers helpers for banners, black fade overlays around interstitials, click
 * animations and layout scaled from a 720x1280 reference. onCreate reads the stored premium flag,
 * hands it to the ad manager, then builds the billing manager, whose callbacks land in this class.
 * Billing results are written into Preferences: premium and double-diamond flags for permanent
 * products, and diamond counters for consumable packs, credited only once a consume succeeds. The
 * premium flag lives both in isPremium and in Preferences, and is pushed to the ad manager each
 * time it changes.
 */
package com.jalbeza.app.talking_dog2.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.tellato.android.ads.ActionAdListener;
import com.tellato.android.ads.AdsManager;
import com.jalbeza.app.talking_dog2.Const;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.helpers.Preferences;
import com.jalbeza.app.talking_dog2.iab.BillingManager;
import com.jalbeza.app.talking_dog2.interfaces.ActionInterface;
import com.jalbeza.app.talking_dog2.tools.Analytics;
import com.facebook.CallbackManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Arrays;
import java.util.List;

/**
 * Subclasses get the billing callbacks through BillingManager.BillingUpdatesListener, since this
 * activity passes itself as the listener when the billing manager is built.
 */
public abstract class BaseActivity extends Activity implements Const, BillingManager.BillingUpdatesListener {

    private static final int RC_SAVED_GAMES = 9009;

    /**
     * Layout set through setBanner; the billing callbacks hide it once premium is granted, and
     * they skip it while it is null.
     */
    private RelativeLayout banner;
    protected BillingManager billingManager;
    protected Context  mContext;
    public AdsManager adsManager;
    /**
     * In-memory copy of the stored Premium preference, refreshed from Preferences each time a
     * purchase grants premium.
     */
    protected boolean isPremium;
    /**
     * Set by the banner ad callbacks in enableAdmob: true after a load, false after a failure.
     */
    protected boolean shouldShowBanner;
    protected CallbackManager callbackManager;
    /**
     * mActivity and mContext both alias this activity, so the anonymous listeners can reach it
     * without a qualified this.
     */
    protected Activity mActivity;
    /**
     * One Animation instance shared by clickWithAnimation and clickWithAnimationVibration, so
     * whichever listener was set last stays attached to it.
     */
    private Animation animationButtonClicked;
    private Vibrator vibrator;
    boolean isExternalSavedContentDetected;
    private String mCurrentSaveName = "snapshotTemp";
    private byte[] saveGameData, noAdsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Premium defaults to false when it was never stored, so a fresh install starts with ads
        // enabled.
        isPremium = Preferences.getBoolean(this, Preferences.Keys.Premium, false);
        adsManager = new AdsManager(this);
        // The ad manager must exist before setupInAppPaymentNew runs, because the purchase
        // callbacks call adsManager.savePremium.
        adsManager.savePremium(this, isPremium);

        mActivity = this;
        mContext = this;
        // Must exist before any result arrives, because onActivityResult forwards every result to
        // it.
        callbackManager = CallbackManager.Factory.create();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        animationButtonClicked = AnimationUtils.loadAnimation(this, R.anim.anim_button_click);

        // Billing setup comes last, so every field the billing callbacks use is already set when
        // they fire.
        setupInAppPaymentNew();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        adsManager.onResume(this);
    }

    @Override
    protected void onPause() {
        // The ad manager is paused before the superclass pause, the reverse of onResume, where it
        // resumes after super.
        adsManager.onPause(this);

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        adsManager.onDestroy(this);
        // Releases the billing manager built in onCreate; it runs before super.onDestroy, while
        // the activity is still a valid listener.
        billingManager.destroy();

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Every result is forwarded to the login callback manager, whatever its request code;
        // super.onActivityResult is not called here.
        callbackManager.onActivityResult(requestCode, resultCode, intent);
        Log.d("talking_dog2",  "onActivityResult(" + requestCode + "," + resultCode + "," + intent);
    }

    /**
     * Loads a banner ad into the given layout and positions it at the top or bottom; a null layout
     * makes this a no-op.
     */
    protected void enableAdmob(RelativeLayout relativeLayout, boolean bottom){
        if(relativeLayout == null)
            return;

        runOnUiThread(new Runnable() {
            public void run() {
                // The listener fixes visibility after the fact: a failed load hides the layout,
                // and a successful one shows it. Until one of them fires, the layout keeps
                // whatever visibility it had.
                adsManager.loadAdmobBanner(BaseActivity.this, relativeLayout, new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d("talking_dog2", "failed to load banner");
                        relativeLayout.setVisibility(View.GONE);
                        shouldShowBanner = false;
                    }
                    @Override
                    public void onAdLoaded() {
                        Log.d("talking_dog2", "loadBannerFB loaded");
                        relativeLayout.setVisibility(View.VISIBLE);
                        shouldShowBanner = true;
                    }
                });

                // Runs right after the load request, not in onAdLoaded, so the position is set
                // even when the load later fails.
                setBannerPosition(relativeLayout, bottom);
            }
        });

    }

    /**
     * Replaces the layout's params with WRAP_CONTENT on both axes, pinned to the parent's bottom
     * or top edge and with CENTER_IN_PARENT added. Any earlier params on the layout are dropped.
     */
    protected void setBannerPosition(RelativeLayout relativeLayout, boolean bottom){

        // runOnUiThread runs the block at once when already on the UI thread, so calling this from
        // enableAdmob causes no extra delay.
        runOnUiThread(new Runnable() {
            public void run() {

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                if(bottom)
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                else
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                relativeLayout.setLayoutParams(params);
            }
        });
    }

    /**
     * Wraps the platform call so that a NullPointerException thrown inside it is logged and
     * swallowed, and the caller carries on as if the launch was made.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try{
            super.startActivityForResult(intent, requestCode);
        } catch (NullPointerException e){
            Log.e("talking_dog2", "Failed to startActivityForResult..", e);
        }
    }

    protected void setBanner(RelativeLayout relativeLayout){
        banner = relativeLayout;
    }

    protected void startActivityWithTransition(Class<?> c){
        // Starts the target activity with a plain Intent and no extras or flags.
        startActivity(new Intent(mContext, c));
        // Must follow startActivity directly for the fade pair to replace the default transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Covers the layout with a full-screen black view that fades in; when the fade ends it shows
     * an interstitial and finishes the activity. Nothing removes the overlay, because the activity
     * is closing.
     */
    protected void showInterstitialOnExitActivity(RelativeLayout layout) {
        final View v = new View(this);
        RelativeLayout.LayoutParams marginParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        v.setBackgroundColor(Color.BLACK);
        v.setLayoutParams(marginParam);
        final Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    // The activity closes only when the ad manager calls startAction, so closing
                    // depends on that callback being made.
                    adsManager.showInterstitial(mActivity, new ActionAdListener() {
                        @Override
                        public void startAction() {
                            mActivity.finish();
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });
                } catch (Exception e) {
                    // If showing the ad throws, the activity still closes with the same fade
                    // transition, so the user is not left behind the black overlay.
                    mActivity.finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Added last and brought to front, so it draws above every earlier child of the layout.
        layout.addView(v);
        v.bringToFront();
        v.startAnimation(fadeInAnimation);
    }

    /**
     * Fades a black overlay in, may show an interstitial, then fades the overlay out while the
     * caller's action runs underneath. probability is passed straight to the ad manager, which
     * decides from it whether an ad is shown.
     */
    protected void showInterstitialWithFade(final RelativeLayout layout, final ActionInterface actionInterface, int probability){
        final View v = new View(this);
        RelativeLayout.LayoutParams marginParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        v.setBackgroundColor(Color.BLACK);
        v.setLayoutParams(marginParam);
        final Animation fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                try {

                    adsManager.showInterstitial(mActivity, new ActionAdListener() {
                        @Override
                        public void startAction() {
                            // The fade-out waits 750 ms (its start offset) before it starts, which
                            // keeps the screen black after the ad closes.
                            Animation fadeOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_out_750);
                            fadeOutAnimation.setStartOffset(750);
                            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    // The action runs when the fade-out starts, not when it ends,
                                    // so the new screen state is in place while the overlay
                                    // clears.
                                    actionInterface.startAction();
                                }
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Removing the overlay at the end of the fade-out returns
                                    // input to the layout; without this the black view would stay
                                    // on top.
                                    layout.removeView(v);
                                }
                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            v.startAnimation(fadeOutAnimation);
                        }
                    }, probability);

                } catch (Exception e) {
                    // On a failure the action still runs, and the overlay is removed at once
                    // without a fade-out.
                    actionInterface.startAction();
                    layout.removeView(v);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        layout.addView(v);
        v.bringToFront();
        v.startAnimation(fadeInAnimation);
    }

    /**
     * Same black fade-in, 750 ms hold and fade-out as showInterstitialWithFade, without an ad: the
     * action runs when the fade-out starts, and the overlay is removed when it ends.
     */
    protected void showFade(final RelativeLayout layoutMain, final ActionInterface actionInterface){
        final View v = new View(this);
        RelativeLayout.LayoutParams marginParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        v.setBackgroundColor(Color.BLACK);
        v.setLayoutParams(marginParam);
        final Animation fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {

                Animation fadeOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_out_750);
                fadeOutAnimation.setStartOffset(750);
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        actionInterface.startAction();
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        layoutMain.removeView(v);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                v.startAnimation(fadeOutAnimation);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The overlay must be attached before the animation starts, or there is no view on screen
        // to animate.
        layoutMain.addView(v);
        v.bringToFront();
        v.startAnimation(fadeInAnimation);
    }

    /**
     * Creates the billing manager with this activity as its listener; setup finishes
     * asynchronously in onBillingClientSetupFinished.
     */
    protected void setupInAppPaymentNew() {

        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        billingManager = new BillingManager(this, base64EncodedPublicKey, this);
    }

    @Override
    public void onBillingClientSetupFinished() {
        Log.d("Billing", "Billing setup finish");
        // Queries in-app products for every id in Const.IAB_Items. Each returned product is cached
        // in the billing manager's map, and for six known ids its localized price string is also
        // saved to Preferences for the store screens.
        billingManager.querySkuDetailsAsync("inapp", Arrays.asList(Const.IAB_Items), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> productDetailList) {
               Log.d("Billing", "Response code: " + billingResult.getResponseCode());
                // A null or empty list returns early, so cached prices keep their last stored
                // values.
                if(productDetailList == null || productDetailList.isEmpty())
                    return;
                for(SkuDetails skuDetails : productDetailList){
                    Log.d("Billing", "skuDetails: sku: " + skuDetails.getSku() + "price: " + skuDetails.getPrice());
                    billingManager.getSkuDetailsMap().put(skuDetails.getSku(), skuDetails);

                    // Any id not listed here is only cached in the map, and no price is stored for
                    // it.
                    switch (skuDetails.getSku()) {
                        case "buy_30_diamonds":
                            Preferences.putString(BaseActivity.this, Preferences.Keys.SKU_30_diamonds_price, skuDetails.getPrice());
                            break;
                        case "buy_360_no_ads":
                            Preferences.putString(BaseActivity.this, Preferences.Keys.SKU_buy_360_no_ads_price, skuDetails.getPrice());
                            break;
                        case "buy_double_diamonds_in_game":
                            Preferences.putString(BaseActivity.this, Preferences.Keys.SKU_buy_double_diamonds_in_game_price, skuDetails.getPrice());
                            break;
                        case "buy_60_diamonds":
                            Preferences.putString(BaseActivity.this, Preferences.Keys.SKU_60_diamonds_price, skuDetails.getPrice());
                            break;
                        case "buy_120_diamonds":
                            Preferences.putString(BaseActivity.this, Preferences.Keys.SKU_120_diamonds_price, skuDetails.getPrice());
                            break;
                        case "buy_360_diamonds":
                            Preferences.putString(BaseActivity.this, Preferences.Keys.SKU_360_diamonds_price, skuDetails.getPrice());
                            break;
                    }
                }
            }
        });
    }

    /**
     * Handles new purchases. "buy_no_ads" and "buy_360_no_ads" grant premium once,
     * "buy_double_diamonds_in_game" sets its flag, and every other id is consumed so its diamonds
     * are credited in onConsumeFinished. responseCode is not checked, and a null list is ignored.
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases, int responseCode) {

        if(purchases == null)
            return;

        for (Purchase p : purchases) {
            Log.d("Billing", "onPurchasesUpdated: " + p.getSku());

            switch (p.getSku()) {
                case "buy_no_ads":
                    // Guards on the isPremium field, while the next case reads the stored
                    // preference, so repeat deliveries do not grant premium twice.
                    if(!isPremium){
                        Analytics.logIABPurchase(BaseActivity.this, "buy_no_ads");

                        Preferences.putBoolean(BaseActivity.this, Preferences.Keys.Premium,true);
                        // Read back from Preferences, not just set to true, so the field always
                        // matches what was stored.
                        isPremium = Preferences.getBoolean(BaseActivity.this, Preferences.Keys.Premium, false);
                        adsManager.savePremium(this, isPremium);

                        Toast.makeText(BaseActivity.this, "No ads activated!", Toast.LENGTH_LONG).show();
                    }
                    break;
                case "buy_360_no_ads":
                    if(!Preferences.getBoolean(this, Preferences.Keys.Premium, false)){
                        Analytics.logIABPurchase(BaseActivity.this, "buy_360_no_ads");

                        Preferences.putBoolean(BaseActivity.this, Preferences.Keys.Premium,true);
                        isPremium = Preferences.getBoolean(BaseActivity.this, Preferences.Keys.Premium, false);
                        adsManager.savePremium(this, isPremium);

                        // Hiding the banner is posted to the UI thread because this callback may
                        // come from another thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if(banner != null)
                                    banner.setVisibility(View.GONE);
                            }
                        });

                        // The 360 bonus is added to both the lifetime bought counter (default 0)
                        // and the balance. For example, a stored balance of 40 becomes 400. An
                        // unset balance starts from Preferences.DefaultValues.DIAMONDS.
                        Preferences.putInteger(this, Preferences.Keys.DIAMONDS_BOUGHT, (Preferences.getInteger(this, Preferences.Keys.DIAMONDS_BOUGHT, 0) + 360));
                        Preferences.putInteger(this, Preferences.Keys.DIAMONDS, Preferences.getInteger(this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) + 360);


                        Toast.makeText(BaseActivity.this, "No ads activated! Added 360 diamonds!", Toast.LENGTH_LONG).show();
                    }
                    break;
                case "buy_double_diamonds_in_game":
                    // Unlike the premium cases there is no already-owned guard, so each delivery
                    // logs the purchase and shows the toast again.
                    Analytics.logIABPurchase(BaseActivity.this, "buy_double_diamonds_in_game");

                    Preferences.putBoolean(BaseActivity.this, Preferences.Keys.DOUBLE_COINS_IN_GAMES,true);
                    Toast.makeText(BaseActivity.this, "Double diamonds in games activated!", Toast.LENGTH_LONG).show();
                    break;
                default:
                    // Consuming is asynchronous; diamonds are credited only when onConsumeFinished
                    // reports success.
                    billingManager.consumeAsync(p);
                    break;
            }

            // Runs for every purchase, including ones just sent to consumeAsync.
            if(!p.isAcknowledged())
                billingManager.acknowledgePurchase(p);
        }
    }

    /**
     * Handles owned purchases reported by an inventory query: it restores the premium and
     * double-diamond flags and consumes every other purchase, so its diamonds are credited in
     * onConsumeFinished. The list is iterated without a null check.
     */
    @Override
    public void onQueryInventoryCompleted(int responseCode, List<Purchase> purchases) {
        Log.d("Billing", "onQueryInventoryCompleted. resultCode: " + responseCode);
        for (Purchase p : purchases) {
            Log.d("Billing", "purchase owned: " + p.getSku());

            // Matches by substring, so any product id that contains one of the three permanent ids
            // is kept and not consumed.
            if(!p.getSku().contains("buy_360_no_ads") && !p.getSku().contains("buy_double_diamonds_in_game") && !p.getSku().contains("buy_no_ads"))
                billingManager.consumeAsync(p);

            if(p.getSku().contains("buy_double_diamonds_in_game")){
                // Only sets the flag and shows the toast when it was not already stored, so
                // repeated queries stay silent.
                if(!Preferences.getBoolean(BaseActivity.this, Preferences.Keys.DOUBLE_COINS_IN_GAMES, false)) {
                    Preferences.putBoolean(BaseActivity.this, Preferences.Keys.DOUBLE_COINS_IN_GAMES,true);
                    Toast.makeText(BaseActivity.this, "Double diamonds in games activated!", Toast.LENGTH_LONG).show();
                }
            }

            // Restoring premium from an existing "buy_360_no_ads" purchase does not add the 360
            // diamonds again; only onPurchasesUpdated grants them.
            if(p.getSku().contains("buy_360_no_ads") || p.getSku().contains("buy_no_ads")){
                if(!Preferences.getBoolean(BaseActivity.this, Preferences.Keys.Premium, false)){
                    Preferences.putBoolean(BaseActivity.this, Preferences.Keys.Premium, true);

                    isPremium = Preferences.getBoolean(BaseActivity.this, Preferences.Keys.Premium, false);
                    adsManager.savePremium(this, isPremium);

                    runOnUiThread(new Runnable() {
                        public void run() {
                            if(banner != null)
                                banner.setVisibility(View.GONE);
                        }
                    });

                    Toast.makeText(BaseActivity.this, "No ads activated!", Toast.LENGTH_LONG).show();
                }
            }

            if(!p.isAcknowledged())
                billingManager.acknowledgePurchase(p);
        }
    }

    /**
     * Both methods only delegate to the billing manager with no checks of their own;
     * billingManager must already be built by onCreate.
     */
    public void consumeAllPurchases(){
        billingManager.consumeAllPurchases();
    }

    public void consumeAllPurchasesDebug(){
        billingManager.consumeAllPurchasesDebug();
    }

    @Override
    public void onConsumeFinished(Purchase p, BillingResult resultCode) {
        Log.d("Billing", "onConsumeFinished. Purchase: " + p.toString() + "; result: " + resultCode.getResponseCode());

        // 0 is the billing "OK" response code
        if (resultCode.getResponseCode() == 0) {
            switch (p.getSku()) {
                case "buy_30_diamonds":
                    Analytics.logIABPurchase(BaseActivity.this, "buy_30_diamonds");
                    // Bought counter defaults to 0 while the balance defaults to
                    // Preferences.DefaultValues.DIAMONDS, so on a fresh install the balance
                    // becomes that default plus 30.
                    Preferences.putInteger(this, Preferences.Keys.DIAMONDS_BOUGHT, (Preferences.getInteger(this, Preferences.Keys.DIAMONDS_BOUGHT, 0) + 30));
                    Preferences.putInteger(this, Preferences.Keys.DIAMONDS, Preferences.getInteger(this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) + 30);
                    Analytics.logDiamondsGain(this, "from InAPP");
                    Analytics.logDiamondsGainVolume(this, "from in-app", 30);

                    Toast.makeText(BaseActivity.this, "Added 30 diamonds!", Toast.LENGTH_LONG).show();
                    break;
                case "buy_60_diamonds":
                    Analytics.logIABPurchase(BaseActivity.this, "buy_60_diamonds");
                    Preferences.putInteger(this, Preferences.Keys.DIAMONDS_BOUGHT, (Preferences.getInteger(this, Preferences.Keys.DIAMONDS_BOUGHT, 0) + 60));
                    Preferences.putInteger(this, Preferences.Keys.DIAMONDS, Preferences.getInteger(this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) + 60);
                    Analytics.logDiamondsGain(this, "from InAPP");
                    Analytics.logDiamondsGainVolume(this, "from in-app", 60);

                    Toast.makeText(BaseActivity.this, "Added 60 diamonds!", Toast.LENGTH_LONG).show();
                    break;
                case "buy_120_diamonds":
                    Analytics.logIABPurchase(BaseActivity.this, "buy_120_diamonds");
                    Preferences.putInteger(this, Preferences.Keys.DIAMONDS_BOUGHT, (Preferences.getInteger(this, Preferences.Keys.DIAMONDS_BOUGHT, 0) + 120));
                    Preferences.putInteger(this, Preferences.Keys.DIAMONDS, Preferences.getInteger(this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) + 120);
                    Analytics.logDiamondsGain(this, "from InAPP");
                    Analytics.logDiamondsGainVolume(this, "from in-app", 120);

                    Toast.makeText(BaseActivity.this, "Added 120 diamonds!", Toast.LENGTH_LONG).show();
                    break;
                case "buy_360_diamonds":
                    Analytics.logIABPurchase(BaseActivity.this, "buy_360_diamonds");
                    Preferences.putInteger(this, Preferences.Keys.DIAMONDS_BOUGHT, (Preferences.getInteger(this, Preferences.Keys.DIAMONDS_BOUGHT, 0) + 360));
                    Preferences.putInteger(this, Preferences.Keys.DIAMONDS, Preferences.getInteger(this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) + 360);
                    Analytics.logDiamondsGain(this, "from InAPP");
                    Analytics.logDiamondsGainVolume(this, "from in-app", 360);

                    Toast.makeText(BaseActivity.this, "Added 360 diamonds!", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    /**
     * Plays the shared click animation on a view with no follow-up action; a null view is ignored.
     */
    protected void clickWithAnimation(View view) {
        if(view == null)
            return;

        // Clears any listener left by clickWithAnimationVibration on the shared animation;
        // otherwise a plain click would run that earlier action again when the animation ends.
        animationButtonClicked.setAnimationListener(null);
        view.startAnimation(animationButtonClicked);
    }

    /**
     * Scales dp by densityDpi/160 and truncates. For example, 10 dp at 480 dpi gives 10 * 3 = 30
     * px, and 1.5 dp at 240 dpi gives 2.25, which becomes 2 px.
     */
    protected int convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi/160f);
        return (int) px;
    }

    /**
     * Plays the shared click animation and runs the action only when it ends, so the action is
     * delayed by the animation's length. The view is not null-checked here, unlike in
     * clickWithAnimation.
     */
    protected void clickWithAnimationVibration(final View view, final ActionInterface actionInterface) {
        // Replaces the shared listener, so if a second click starts before the first ends, only
        // the newest action stays attached.
        animationButtonClicked.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                actionInterface.startAction();
            }
        });

        view.startAnimation(animationButtonClicked);
        // The vibration starts with the animation and lasts 25 ms.
        vibrator.vibrate(25);
    }

    // Coordinates are given on a 720x1280 reference screen and scaled to the real one
    protected void setParams(View view, float left, float top, float right, float bottom){
        // Uses the full display metrics, so the margins are fractions of the whole screen, not of
        // the parent layout.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final int screenHeight = displaymetrics.heightPixels;
        final int screenWidth = displaymetrics.widthPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // left and top become leading margins, while right and bottom are edges measured from the
        // reference origin. For example, on a 1080x1920 screen, left 72 and right 648 give margins
        // of 72/720*1080 = 108 px on both sides.
        params.setMargins((int) (left / 720f * screenWidth), (int) (top / 1280f * screenHeight), (int) ((720f - right) / 720f * screenWidth), (int) ((1280f - bottom) / 1280f * screenHeight));
        view.setLayoutParams(params);
    }

    /**
     * Sizes a view from the same 720x1280 reference; for example, width 360 on a 1080 px wide
     * screen gives 540 px. It replaces the params, so any rules or margins set earlier are lost.
     */
    protected void setSize(View view, float width, float height){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final int screenHeight = displaymetrics.heightPixels;
        final int screenWidth = displaymetrics.widthPixels;
        // The width scales with screen width and the height with screen height, so a square on the
        // reference screen is stretched when the real aspect ratio differs.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (width / 720f * screenWidth), (int) (height / 1280f * screenHeight));
        view.setLayoutParams(params);
    }

    /**
     * Short toast shown when a user tries to buy something they already own.
     */
    public void showToastYouHaveThis(){
        Toast.makeText(this, "You already have this!", Toast.LENGTH_SHORT).show();
    }
}
