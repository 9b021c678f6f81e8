package com.tellato.android.ads;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Ad tools
 */
public class AdTools {

    /**
     * The key getGID and storeGID use in the default SharedPreferences.
     */
    public static final String COSMIC_GID = "COSMIC_GID";

    private AdTools() {

    }

    /**
     * get the GID stored in the default SharedPreferences
     *
     * @param context The Context
     * @return the stored GID, or null if none is stored
     */
    public static String getGID(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                COSMIC_GID, null);
    }

    /**
     * apply() updates memory at once, so getGID sees the value before the disk write finishes.
     */
    public static void storeGID(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(COSMIC_GID, value).apply();
    }
}
