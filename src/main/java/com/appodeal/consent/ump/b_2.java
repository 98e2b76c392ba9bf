/*
 * Bridges the UMP ConsentForm dismissal callback to the app-level OnConsentFormDismissedListener.
 * Each dismissal is logged with a tag chosen by the form type, and then the optional listener gets
 * the FormError converted by UmpErrorMapperKt, or null.
 */
package com.appodeal.consent.ump;

import com.appodeal.consent.OnConsentFormDismissedListener;
import com.facebook.appevents.m_2;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class b_2 implements ConsentForm.OnConsentFormDismissedListener {
    /**
     * The form type is fixed at construction and read on every dismissal to pick the log tag, so
     * one class serves both forms.
     */
    public final int a;
    public final OnConsentFormDismissedListener b;

    public b_2(OnConsentFormDismissedListener listener, int formType) {
        this.a = formType;
        this.b = listener;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // 0 is the consent form, any other value the privacy options form
        switch (this.a) {
            case 0: {
                // String concatenation turns a null formError into the text "null", so a dismissal
                // without an error is logged too.
                String str = "[UMP] UmpConsentForm - onConsentFormDismissed: " + formError;
                m_2.O(6, str, null);
                OnConsentFormDismissedListener onConsentFormDismissedListener = this.b;
                // The listener is optional; when it is null, the dismissal is only logged and
                // nobody is notified.
                if (onConsentFormDismissedListener != null) {
                    // A null FormError stays null, so the listener sees a dismissal without error;
                    // otherwise it is converted by UmpErrorMapper.
                    onConsentFormDismissedListener.onConsentFormDismissed(formError != null ? UmpErrorMapperKt.toConsentManagerError(formError) : null);
                }
                return;
            }
            default: {
                String str = "[UMP] UmpPrivacyOptionsForm - onConsentFormDismissed: " + formError;
                m_2.O(6, str, null);
                OnConsentFormDismissedListener onConsentFormDismissedListener = this.b;
                if (onConsentFormDismissedListener != null) {
                    // Same conversion as the consent-form branch, so both forms report errors to
                    // the listener in the same way.
                    onConsentFormDismissedListener.onConsentFormDismissed(formError != null ? UmpErrorMapperKt.toConsentManagerError(formError) : null);
                }
                return;
            }
        }
    }
}
