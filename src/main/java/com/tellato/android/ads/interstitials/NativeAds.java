/*
 * Contract for rendering native ads into a given LinearLayout, sized by a NativeHeight.
 */
package com.tellato.android.ads.interstitials;

import android.content.Context;
import android.widget.LinearLayout;

import com.tellato.android.ads.nativeads.NativeHeight;

public interface NativeAds {
    void render(Context context, LinearLayout layout, NativeHeight height);


}
