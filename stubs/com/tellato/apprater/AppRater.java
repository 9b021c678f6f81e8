// Stands in for the maker's app-rater library (com.tellato.apprater.AppRater), which can't be had:
// it logs the rate dialog's events.
package com.tellato.apprater;

import android.content.Context;
import android.util.Log;

public class AppRater {
    static final String TAG = "AppRater";

    public static void logRaterShow(Context context) {
        Log.i(TAG, "rater shown");
    }

    public static void logRaterRate(Context context, int stars) {
        Log.i(TAG, "rated " + stars);
    }

    public static void logRaterFeedback(Context context, String message) {
        Log.i(TAG, "feedback " + message);
    }
}
