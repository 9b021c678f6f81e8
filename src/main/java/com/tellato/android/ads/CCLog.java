/*
 * Static helpers that write error, info and warning messages to android.util.Log, always under the
 * tag "AdsWrapper" and with no debug level.
 */
package com.tellato.android.ads;

import android.util.Log;

public class CCLog {
    private static final String TAG = "AdsWrapper";

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
