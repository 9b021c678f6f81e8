/*
 * Callback pair for a home key press and a long press.
 */
package com.tellato.android.ads.homewatcher;

public interface OnHomePressedListener {
    public void onHomePressed();
    public void onHomeLongPressed();
}
