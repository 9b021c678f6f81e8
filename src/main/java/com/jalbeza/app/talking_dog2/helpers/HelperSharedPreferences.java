/*
 * Reads, writes and checks long values in the app's default SharedPreferences file, and holds the
 * names of the keys kept there. Each method looks the file up again from the given context, so
 * nothing is cached between calls. This is a different file from the named one that Preferences
 * uses, so a key written through one class can't be read through the other.
 */
package com.jalbeza.app.talking_dog2.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class HelperSharedPreferences {

    //=== SAVING ===
    // ---------------------------------------------------------------------------------------------
    public static void putSharedPreferencesLong(Context context, String key, Long value) {
        // The default file is fetched again on each call, so any Context of the app reaches the
        // same data.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() updates the in-memory copy at once and writes to disk in the background. The
        // Long is unboxed here, so a null value throws a NullPointerException.
        sharedPreferences.edit().putLong(key, value).apply();
    }

    //=== LOADING ===
    // ---------------------------------------------------------------------------------------------
    public static Long getSharedPreferencesLong(Context context, String key, int value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // The int default is widened to long: passing 0 gives back 0L when the key is absent.
        return sharedPreferences.getLong(key, value);
    }

    //=== CHECKING ===
    // ---------------------------------------------------------------------------------------------
    public static Boolean isKeyExists(Context context, String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // True whenever the key is present, whatever type or value is stored under it.
        if (sharedPreferences.contains(key)) {
            return true;
        } else {
            return false;
        }
    }

    //=== KEYS ===
    // ---------------------------------------------------------------------------------------------
    public static class SharedPreferencesKeys {
        /**
         * These key names live in the default file only and share nothing with Preferences.Keys.
         */
        public final static String KEY_SOUND_1 = "sound_1";
        public final static String KEY_SOUND_2 = "sound_2";
        public final static String KEY_SOUND_3 = "sound_3";
        public final static String KEY_SOUND_4 = "sound_4";
        public final static String KEY_SOUND_5 = "sound_5";
        public final static String KEY_SOUND_6 = "sound_6";
        public final static String KEY_SOUND_7 = "sound_7";
        public final static String KEY_SOUND_8 = "sound_8";
        public final static String KEY_SOUND_9 = "sound_9";
        public final static String KEY_SOUND_10 = "sound_10";
        public final static String KEY_SOUND_11 = "sound_11";
        public final static String KEY_SOUND_12 = "sound_12";
        public final static String KEY_SOUND_13 = "sound_13";
        public final static String KEY_SOUND_14 = "sound_14";
        public final static String KEY_SOUND_15 = "sound_15";
        public final static String KEY_SOUND_16 = "sound_16";
        public final static String KEY_SOUND_17 = "sound_17";
        public final static String KEY_SOUND_DURATIONS_LOADED = "sound_durations_loaded";
    }

    // Class setup
    // ---------------------------------------------------------------------------------------------
    private HelperSharedPreferences() {

    }
}
