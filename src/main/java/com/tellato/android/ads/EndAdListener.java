/*
 * Callback interface with a single onClick method and no parameters.
 */
package com.tellato.android.ads;

public interface EndAdListener {
    void onClick();
}
