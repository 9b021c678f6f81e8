package com.tellato.android.ads;

import com.tellato.android.ads.domain.CrossPromoAd;

/**
 * It has one abstract method, so a lambda can implement it.
 */
public interface CrossPromoClickListener {
    /**
     * This method will be called when user clicks on CrossPromoBanner.
     *
     * @param ad {@link CrossPromoAd} clicked by user
     */
    void onClick(CrossPromoAd ad);
}
