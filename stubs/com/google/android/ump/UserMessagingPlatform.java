// Stand-in for Google's User Messaging Platform entry points (the UMP SDK is not on Maven Central): no
// consent server can be reached here, so loading a form fails and the privacy options form reports the
// same error, as UMP does without a connection (INTERNET_ERROR, code 2).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    private static FormError unreachable() {
        return new FormError(2, "The consent server cannot be reached.");
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        onFailure.onConsentFormLoadFailure(unreachable());
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(unreachable());
    }
}
