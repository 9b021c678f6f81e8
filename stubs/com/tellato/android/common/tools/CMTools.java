// Stand-in for the maker's tools library (com.tellato.android.common.tools): only the members the
// app calls. A test device is one whose ANDROID_ID is in TestDevices.CM_TEST_DEVICES, until
// forceDisableTestUser turns that off for good.
package com.tellato.android.common.tools;

import android.content.Context;
import android.provider.Settings;

import com.tellato.android.ads.TestDevices;

public class CMTools {
    private static final String PREFS = "cm_tools";
    private static final String TEST_USER_DISABLED = "test_user_disabled";

    public static boolean isCMTestDevice(Context context) {
        if (context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(TEST_USER_DISABLED, false))
            return false;
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TestDevices.CM_TEST_DEVICES.contains(deviceId);
    }

    public static void forceDisableTestUser(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(TEST_USER_DISABLED, true).apply();
    }
}
