package com.tellato.android.ads.banner;

/**
 * Divider position that can be used
 * TOP: Top position
 * BOTTOM: Bottom position
 */
public enum BannerDivider {

    /** Used to position the divider */
    TOP(1),

    /** Used to position the divider */
    BOTTOM(2);

    /**
     * Set from the constant's argument: 1 for TOP, 2 for BOTTOM.
     */
    private final int position;

    BannerDivider(int position) {
        this.position = position;
    }
}
