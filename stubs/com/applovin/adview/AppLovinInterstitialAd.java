// Stand-in for the AppLovin SDK's interstitial factory (see com.applovin.sdk.AppLovinSdk).
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdType;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            private final AppLovinAd ad = new AppLovinAd(AppLovinAdType.REGULAR);
            private AppLovinAdDisplayListener displayListener;

            @Override
            public void setAdLoadListener(AppLovinAdLoadListener listener) {
                if (AppLovinSdk.adsAvailable)
                    listener.adReceived(ad);
                else
                    listener.failedToReceiveAd(204);
            }

            @Override
            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
                displayListener = listener;
            }

            @Override
            public boolean isAdReadyToDisplay() {
                return AppLovinSdk.adsAvailable;
            }

            @Override
            public void show() {
                // Displayed and hidden are both reported before show returns, unlike the AppLovin
                // SDK, which reports hidden only once the ad is closed.
                if (displayListener != null) {
                    displayListener.adDisplayed(ad);
                    displayListener.adHidden(ad);
                }
            }

            @Override
            public void dismiss() {
            }
        };
    }
}
