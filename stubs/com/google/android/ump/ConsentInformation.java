// Stand-in for Google's User Messaging Platform consent information (the UMP SDK is not on Maven Central):
// the privacy options requirement states the consent SDK maps and the update listeners (success, failure).
package com.google.android.ump;

public interface ConsentInformation {
    enum PrivacyOptionsRequirementStatus { REQUIRED, NOT_REQUIRED, UNKNOWN }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
