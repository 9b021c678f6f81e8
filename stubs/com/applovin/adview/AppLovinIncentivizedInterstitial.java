// Stand-in for the AppLovin SDK's rewarded ad (see com.applovin.sdk.AppLovinSdk). A shown ad is
// watched to its end; the server's verification of the reward comes after the video ends.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdType;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {

    private final AppLovinAd ad = new AppLovinAd(AppLovinAdType.INCENTIVIZED);

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(AppLovinAdLoadListener listener) {
        if (AppLovinSdk.adsAvailable)
            listener.adReceived(ad);
        else
            listener.failedToReceiveAd(204);
    }

    public boolean isAdReadyToDisplay() {
        return AppLovinSdk.adsAvailable;
    }

    public void show(Activity activity, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener) {
        // Every callback runs in order inside show, before it returns, even when adsAvailable is
        // false or no preload came first; the AppLovin SDK reports these later, as the ad plays.
        displayListener.adDisplayed(ad);
        playbackListener.videoPlaybackBegan(ad);
        playbackListener.videoPlaybackEnded(ad, 100, true);
        rewardListener.userRewardVerified(ad, new HashMap<String, String>());
        displayListener.adHidden(ad);
    }
}
