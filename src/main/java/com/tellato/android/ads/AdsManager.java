/*
 * Sits between the activity and the ad SDKs. It owns at most one AdMob banner and leaves
 * interstitials and rewarded ads to ApplovinInterstitial. The premium flag lives in default
 * SharedPreferences; it is read once in the constructor and changed only by savePremium. The
 * activity must forward onResume, onPause and onDestroy, so the banner and interstitial follow its
 * life cycle.
 */
package com.tellato.android.ads;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.tellato.android.ads.interstitials.ApplovinInterstitial;

import java.util.Random;

/**
 * The app's entry to the ads: the AdMob banner, AppLovin interstitials and rewarded ads, and the
 * premium (no ads) flag. While premium is set no banner or interstitial is shown. A caller's action
 * always runs exactly once, whether an ad was shown or not.
 */
public class AdsManager {

    private static final String PREMIUM_KEY = "ADS_MANAGER_PREMIUM";

    private final ApplovinInterstitial applovinInterstitial;
    private final Random random = new Random();
    private AdView banner;
    /**
     * Every load and show checks this cached field, not the preferences.
     */
    private boolean premium;

    public AdsManager(Activity activity) {
        premium = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(PREMIUM_KEY, false);
        applovinInterstitial = new ApplovinInterstitial(activity);
    }

    public void savePremium(Context context, boolean premium) {
        this.premium = premium;
        // apply writes in the background, but the field is already set, so this session sees the
        // change at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREMIUM_KEY, premium).apply();
        if (premium)
            removeBanner();
    }

    public void onResume(Activity activity) {
        applovinInterstitial.onResume(activity);
        if (banner != null)
            banner.resume();
    }

    public void onPause(Activity activity) {
        if (banner != null)
            banner.pause();
    }

    public void onDestroy(Activity activity) {
        removeBanner();
    }

    /**
     * Adds a banner as child 0 of the container and loads it; the listener hears how the load went.
     */
    public void loadAdmobBanner(Activity activity, RelativeLayout container, AdListener adListener) {
        if (premium)
            return;
        // Drops any earlier banner first, so only one AdView exists and the container never holds
        // two.
        removeBanner();
        banner = new AdView(activity);
        banner.setAdSize(AdSize.BANNER);
        banner.setAdListener(adListener);
        // Index 0 makes the banner the first child, drawn beneath siblings added later.
        container.addView(banner, 0);
        banner.loadAd(new AdRequest.Builder().build());
    }

    private void removeBanner() {
        if (banner == null)
            return;
        banner.destroy();
        // The parent check covers a banner already detached from its container.
        if (banner.getParent() != null)
            ((ViewGroup) banner.getParent()).removeView(banner);
        // Cleared so later pause, resume and remove calls skip it.
        banner = null;
    }

    public void showInterstitial(Activity activity, ActionAdListener actionAdListener) {
        if (premium) {
            actionAdListener.startAction();
            return;
        }
        applovinInterstitial.showWithAction(activity, actionAdListener);
    }

    /**
     * Shows an interstitial with the given chance in percent; otherwise only runs the action.
     */
    public void showInterstitial(Activity activity, ActionAdListener actionAdListener, int probability) {
        // nextInt(100) gives 0 to 99, so probability 30 tries an ad on 30 of 100 rolls; 0 never
        // tries, 100 or more always tries.
        if (random.nextInt(100) < probability)
            showInterstitial(activity, actionAdListener);
        else
            actionAdListener.startAction();
    }

    public boolean checkAdRewardAvailability(Activity activity) {
        return applovinInterstitial.isAvailableAdrewards(activity);
    }

    /**
     * A rewarded ad; a premium user gets the reward without one.
     */
    public void showAdReward(Activity activity, ActionAdRewardListener actionAdRewardListener) {
        // A premium user gets startActionSuccess with "premium" and 1 at once, and no ad is shown.
        if (premium)
            actionAdRewardListener.startActionSuccess("premium", 1);
        else
            showAdRewardPremium(activity, actionAdRewardListener);
    }

    /**
     * A rewarded ad, for premium users too: they chose to watch it. Fails at once when none is ready.
     */
    public void showAdRewardPremium(Activity activity, ActionAdRewardListener actionAdRewardListener) {
        // With no rewarded ad ready, the listener hears startActionFailed at once.
        if (applovinInterstitial.isAvailableAdrewards(activity))
            applovinInterstitial.showAdRewardWithAction(activity, actionAdRewardListener);
        else
            actionAdRewardListener.startActionFailed();
    }
}
