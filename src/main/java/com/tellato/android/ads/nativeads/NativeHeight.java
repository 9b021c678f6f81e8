package com.tellato.android.ads.nativeads;

/**
 * The size asked of a native ad. Nothing names a size yet.
 */
public enum NativeHeight {
}
