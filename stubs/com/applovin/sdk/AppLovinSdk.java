// Stand-in for the AppLovin SDK (not had here): no ad network. Every interstitial and rewarded ad
// is ready at once; showing one displays it and closes it straight away, a rewarded one as fully
// watched and verified. Setting adsAvailable to false makes no ad load (no fill).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    /** When false, no ad is ready to display. */
    public static boolean adsAvailable = true;

    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }
}
