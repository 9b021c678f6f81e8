/*
 * A ListView that sizes itself to fill its parent and then hands itself to DownloadAdsRx, which
 * fills it with the offerwall entries.
 */
package com.jalbeza.app.talking_dog2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tellato.android.crosspromo.AdLocations;
import com.tellato.android.crosspromo.DownloadAdsRx;

/**
 * The launcher's "recommended free apps" strip: a list that fills its parent with the cross-promo
 * entries, one item_ad_wallpaper row each.
 */
public class InitializeListViewAds extends ListView {

    public InitializeListViewAds(Activity activity) {
        super(activity);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Called last, after the layout params are set; the DownloadAdsRx instance is not kept in
        // any field here.
        new DownloadAdsRx(this, activity, AdLocations.offerwall, null, R.layout.item_ad_wallpaper);
    }
}
