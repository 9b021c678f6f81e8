// Stands in for Google Mobile Ads' AppOpenAd, without a network: an ad loads at once, and showing
// it on an activity shows it and closes it straight away. Setting fail to true makes loads fail and
// shows fail (as does showing without an activity).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {

    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public static boolean fail;

    private FullScreenContentCallback callback;

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback loadCallback) {
        // The callback runs before load returns, unlike Google Mobile Ads, which answers later.
        if (fail) loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
        else loadCallback.onAdLoaded(new AppOpenAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (fail || activity == null) {
            callback.onAdFailedToShowFullScreenContent(new AdError(0, "The ad can not be shown."));
        } else {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
