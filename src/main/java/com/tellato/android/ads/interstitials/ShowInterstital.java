package com.tellato.android.ads.interstitials;

import android.app.Activity;

import com.tellato.android.ads.ActionAdListener;
import com.tellato.android.ads.AdDisplayListener;

/**
 * The interface must be implement by the network wrappers in order to integrate the ad to the app
 */
public interface ShowInterstital {

    /**
     * Return true is the ad has been fetch properly and can be show fsaterwards
     * @return true if the ad can be shown to the user, false otherwise
     */
    boolean isAvailable();

    /**
     * The method must show the ad to the user !
     * @param activity Actuel activity calling the hta show method
     * @return true if the ad is shown properly
     */
    boolean show(Activity activity) ;

    /**
     * The method should show the ad to the user with an action performed when the close button of the ad clicked
     * @param activity Actuel activity calling the hta show method
     * @param actionAdListener the listener that will execute any action of the clicking close on the ad
     * @return true if the ad is shown properly
     */
    boolean showWithAction(Activity activity, final ActionAdListener actionAdListener, final AdDisplayListener... adDisplayListeners);
}
