/*
 * Callback interface with a single startAction method and no parameters.
 */
package com.tellato.android.ads;

public interface FadeActionInterface {
    public void startAction();
}
