// Stand-in for the maker's tools library (com.tellato.android.common.tools): its debug log.
package com.tellato.android.common.tools;

import android.util.Log;

public class CMLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
