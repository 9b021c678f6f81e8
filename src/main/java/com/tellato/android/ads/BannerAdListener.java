/*
 * Callback interface with a single onAdLoaded method and no parameters.
 */
package com.tellato.android.ads;

public interface BannerAdListener {
    void onAdLoaded();
}
