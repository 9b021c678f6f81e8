package com.tellato.android.ads;

/**
 * a displayed ad listener
 */
public interface AdDisplayListener {
    /**
     * Takes no arguments; it only signals that an ad was displayed.
     */
    public void adDisplayed();
}
