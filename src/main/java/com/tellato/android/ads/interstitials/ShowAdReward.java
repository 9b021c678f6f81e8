/*
 * Extends the interstitial contract with a rewarded-ad availability check and a show that reports
 * back through a reward listener.
 */
package com.tellato.android.ads.interstitials;

import android.app.Activity;

import com.tellato.android.ads.ActionAdRewardListener;

public interface ShowAdReward extends ShowInterstital {

    boolean isAvailableAdrewards(Activity activiy);
    boolean showAdRewardWithAction(Activity activity, ActionAdRewardListener actionAdRewardListener);

}
