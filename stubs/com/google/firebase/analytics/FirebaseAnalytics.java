// Stand-in for Firebase Analytics (not had here): sends nothing; it records the screens and events
// logged, in order, so a run or a test can read what the app reported.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {

    public static final class Event {
        public static final String ADD_PAYMENT_INFO = "add_payment_info";
        public static final String SELECT_CONTENT = "select_content";
        public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";
        public static final String SHARE = "share";
    }

    public static final class Param {
        public static final String CONTENT_TYPE = "content_type";
    }

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    /** Each logged event as "name" plus its parameters, and each screen as "screen: name". */
    public final List<String> logged = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        logged.add("screen: " + screenName);
    }

    public void logEvent(String name, Bundle params) {
        logged.add(name + (params == null ? "" : " " + params));
    }
}
