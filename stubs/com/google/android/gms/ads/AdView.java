// Stand-in for Google Mobile Ads' AdView (play-services-ads can't be had here): no ad network;
// a loaded banner is a plain grey strip that says "Ad", so a screen shows where its banner is.
// AdView.loadFailure makes the next loads fail, for the paths that handle that.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    /** When set, loads fail: the ad network is unreachable. */
    public static boolean loadFailure = false;

    private AdSize adSize = AdSize.BANNER;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(200, 200, 200));
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            // With no listener set, the load does nothing and the banner stays blank. The Google
            // Mobile Ads SDK loads the ad either way.
            if (adListener == null)
                return;
            if (loadFailure) {
                adListener.onAdFailedToLoad(new LoadAdError(2, "Network error"));
                return;
            }
            setText("Ad");
            setMinimumHeight(adSize.getHeightInPixels(getContext()));
            setMinimumWidth(adSize.getWidthInPixels(getContext()));
            adListener.onAdLoaded();
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
