/*
 * Tests AdsManager under Robolectric with AppLovinSdk.adsAvailable as the switch for whether ads
 * exist. The tests check that interstitial actions always run once, that the AdMob banner goes in
 * at child 0 and premium removes it, and how rewarded ads report success and failure. savePremium
 * is kept outside the instance, so a new AdsManager sees it too.
 */
package com.tellato.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdsManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Robolectric resets app state such as shared preferences between tests, but not static
     * fields, so the ads switch is set back here.
     */
    @After
    public void restoreAds() {
        AppLovinSdk.adsAvailable = true;
    }

    @Test
    public void interstitialActionRunsOnceWithOrWithoutAnAdOrPremium() {
        AtomicInteger runs = new AtomicInteger();
        AdsManager adsManager = new AdsManager(activity);
        adsManager.showInterstitial(activity, runs::incrementAndGet);
        adsManager.showInterstitial(activity, runs::incrementAndGet, 0);
        AppLovinSdk.adsAvailable = false;
        adsManager.showInterstitial(activity, runs::incrementAndGet, 100);
        adsManager.savePremium(activity, true);
        adsManager.showInterstitial(activity, runs::incrementAndGet);
        assertEquals(4, runs.get());
    }

    @Test
    public void bannerIsChildZeroAndPremiumRemovesItAndIsRemembered() {
        RelativeLayout container = new RelativeLayout(activity);
        // A placeholder child, so the test can see the banner go in ahead of it at index 0.
        container.addView(new RelativeLayout(activity));
        AtomicInteger loaded = new AtomicInteger();
        AdsManager adsManager = new AdsManager(activity);
        adsManager.loadAdmobBanner(activity, container, new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded.incrementAndGet();
            }
        });
        // Lets the posted banner load run, so onAdLoaded has fired once before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(1, loaded.get());

        adsManager.savePremium(activity, true);
        // Saving premium takes the banner out, leaving only the placeholder.
        assertEquals(1, container.getChildCount());
        // A fresh AdsManager must not add a banner, because premium was saved. A null listener is
        // accepted here.
        new AdsManager(activity).loadAdmobBanner(activity, container, null);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void rewardedAdFailsWhenNoneIsReadyAndPremiumIsRewardedWithoutAd() {
        AtomicInteger success = new AtomicInteger(), failed = new AtomicInteger();
        ActionAdRewardListener listener = new ActionAdRewardListener() {
            @Override
            public void startActionSuccess(String rewardName, int rewardAmount) {
                success.incrementAndGet();
            }

            @Override
            public void startActionFailed() {
                failed.incrementAndGet();
            }
        };
        // Of the three reward calls below, two must report success and one failure. The last call
        // is made after premium is saved.
        AdsManager adsManager = new AdsManager(activity);
        adsManager.showAdReward(activity, listener);
        AppLovinSdk.adsAvailable = false;
        adsManager.showAdRewardPremium(activity, listener);
        adsManager.savePremium(activity, true);
        adsManager.showAdReward(activity, listener);
        assertEquals(2, success.get());
        assertEquals(1, failed.get());
    }
}
