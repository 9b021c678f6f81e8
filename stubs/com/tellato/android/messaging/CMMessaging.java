// Stand-in for the maker's messaging library (com.tellato.android.messaging): only the members the
// app calls. It keeps the application context and does nothing else.
package com.tellato.android.messaging;

import android.content.Context;

public class CMMessaging {
    private static Context applicationContext;

    public static void initialise(Context context, String[] supportedGames, Object options) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
