// Stands in for the maker's analytics helper (its GDPR events): it logs them to Firebase Analytics.
// logGdprConsent gets no Context, so the one from the GDPR screen is kept.
package com.tellato.android.common.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Anayltics {

    private static Context context;

    public static void logEnterGDPRView(Activity activity) {
        context = activity.getApplicationContext();
        FirebaseAnalytics.getInstance(context).logEvent("gdpr_view", null);
    }

    public static void logGdprConsent(String consent) {
        Bundle params = new Bundle();
        params.putString("consent", consent);
        FirebaseAnalytics.getInstance(context).logEvent("gdpr_consent", params);
    }
}
