// Stand-in for Google Play services' App Invites (a retired service): build() gives a plain intent
// for an invite screen that does not exist here; the caller's onActivityResult gets the result.
package com.google.android.gms.appinvite;

import android.content.Intent;

public class AppInviteInvitation {
    public static final String ACTION_INVITE = "com.google.android.gms.appinvite.INVITE";

    public static class IntentBuilder {
        private final Intent intent = new Intent(ACTION_INVITE);

        public IntentBuilder(String title) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }

        public IntentBuilder setMessage(String message) {
            intent.putExtra(Intent.EXTRA_TEXT, message);
            return this;
        }

        public IntentBuilder setGoogleAnalyticsTrackingId(String trackingId) {
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
