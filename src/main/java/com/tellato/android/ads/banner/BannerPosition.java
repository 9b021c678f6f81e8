package com.tellato.android.ads.banner;

/**
 * Banner position that can be used
 * BANNER_TOP: Top position
 * BANNER_BOTTOM: Bottom position
 */
public enum BannerPosition {

    /** Used to position the banner */
    BANNER_TOP(1),

    /** Used to position the banner */
    BANNER_BOTTOM(2);

    /**
     * Set from the constant's argument: 1 for BANNER_TOP, 2 for BANNER_BOTTOM.
     */
    private final int position;

    BannerPosition(int position) {
        this.position = position;
    }

}
