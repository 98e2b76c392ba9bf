/*
 * Kotlin Function1 that applies the stored Boolean to a PublisherPrivacySettings argument through
 * one of three BidMachine static helpers chosen by type, and returns that helper's result.
 */
package io.bidmachine;

import kotlin.jvm.functions.Function1;
import ads.omsdk.PublisherPrivacySettings;

public final class PrivacySettingsFunction implements Function1 {
    public final int type;
    public final Boolean value;

    public PrivacySettingsFunction(int i, Boolean bool) {
        this.type = i;
        this.value = bool;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                // The argument is cast without a check, so a value of any other type throws
                // ClassCastException.
                return BidMachine.s(this.value, (PublisherPrivacySettings) obj);
            case 1:
                return BidMachine.j(this.value, (PublisherPrivacySettings) obj);
            default:
                return BidMachine.i(this.value, (PublisherPrivacySettings) obj);
        }
    }
}
