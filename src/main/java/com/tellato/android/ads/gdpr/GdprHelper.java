package com.tellato.android.ads.gdpr;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tellato.android.cm_libs.R;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Runs the User Messaging Platform consent flow. Callers may pass a null ConsentCallback, and
 * every call to it is null-checked.
 */
public class GdprHelper {

    /**
     * Requests a consent information update and loads the consent form when one is available
     * If the update fails or no form is available, the callback is called directly
     *
     * @param activity: activity triggering the action
     * @param consentCallback : consend after action
     */
    public static void updateConsentStatus(final Activity activity, final ConsentCallback consentCallback) {

        // Built with no options set.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // If the update succeeds but no form is available, the flow ends here
                        // with the callback.
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm(activity, consentInformation, consentCallback);
                        } else {
                            if(consentCallback != null) consentCallback.afterConsentAction();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // A failed update ends the flow, just as a handled consent would.
                        if(consentCallback != null) consentCallback.afterConsentAction();
                    }
                });
    }

    /**
     * Load the consent form and show it while consent is required
     * When consent is not required anymore or the form fails to load, the callback is called
     * @param activity Activity from where
     * @param consentInformation consent information to check the RGPD status
     * @param consentCallback callback to make the action after the dialog is close
     */
    public static void loadForm(final Activity activity, final ConsentInformation consentInformation, final ConsentCallback consentCallback) {

        UserMessagingPlatform.loadConsentForm(
                activity,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        // The form is shown only while the status is REQUIRED. Any other status
                        // ends the flow with the callback.
                        if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    activity,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // After dismissal the form is loaded again and the
                                            // status re-checked. This repeats until consent is no
                                            // longer REQUIRED or a load fails, and the callback
                                            // runs only then.
                                            loadForm(activity, consentInformation, consentCallback);
                                        }
                                    });
                        } else {
                            if(consentCallback != null) consentCallback.afterConsentAction();
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // A load failure also ends the flow through the callback.
                        if(consentCallback != null) consentCallback.afterConsentAction();
                    }
                }
        );

    }

    /**
     * The method is called to remove the GDPR icon view from the content view when present
     * @param activity Activity from where the view is called
     */
    public static void removeGdprIcon(Activity activity) {
        ViewGroup container = activity.findViewById(android.R.id.content);
        View gdprIconView = container.findViewById(R.id.icon_view);
        // Does nothing when the icon is absent, so repeated calls are harmless.
        if(gdprIconView != null) container.removeView(gdprIconView);
    }


    /**
     * Called after the consent flow has ended or failed
     */
    public interface ConsentCallback {
        /**
         * Runs when the update fails, when no form is available, when a form load fails, or once
         * the status is no longer REQUIRED.
         */
        public void afterConsentAction();
    }

}
