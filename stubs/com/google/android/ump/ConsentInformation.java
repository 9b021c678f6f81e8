// Stands in for the User Messaging Platform's ConsentInformation, without a network: the update
// always succeeds, and by default no form is available (a test may set formAvailable and
// consentStatus).
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {

    public boolean formAvailable;
    public int consentStatus = ConsentStatus.UNKNOWN;

    public interface ConsentStatus {
        int UNKNOWN = 0;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        // Success runs before this returns and failure never does. The User Messaging Platform
        // answers later, after a network request.
        success.onConsentInfoUpdateSuccess();
    }

    public boolean isConsentFormAvailable() {
        return formAvailable;
    }

    public int getConsentStatus() {
        return consentStatus;
    }
}
