// Stands in for the User Messaging Platform's entry point: one ConsentInformation held in memory;
// a form loads when that information says one is available.
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {

    private static ConsentInformation consentInformation;

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) consentInformation = new ConsentInformation();
        return consentInformation;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
            OnConsentFormLoadFailureListener failure) {
        // This answers before returning, unlike the User Messaging Platform, which loads the form
        // over the network and answers later.
        if (getConsentInformation(context).isConsentFormAvailable()) success.onConsentFormLoadSuccess(new ConsentForm());
        else failure.onConsentFormLoadFailure(new FormError());
    }
}
