// Stand-in for Google's User Messaging Platform consent information (the UMP SDK is not on Maven Central):
// the privacy options requirement states the consent SDK maps and the update-failure listener.
package com.google.android.ump;

public interface ConsentInformation {
    enum PrivacyOptionsRequirementStatus { REQUIRED, NOT_REQUIRED, UNKNOWN }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
