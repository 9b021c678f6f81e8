/*
 * Contract for an ad availability check and a show that takes an EndAdListener.
 */
package com.tellato.android.ads.interstitials;

import android.app.Activity;

import com.tellato.android.ads.EndAdListener;

public interface ShowInterstitalEnd {

    boolean isAvailable();
    boolean showEnd(Activity activity, final EndAdListener actionAdListener);

}
