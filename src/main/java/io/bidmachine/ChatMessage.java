/*
 * Lazy log supplier for an AdError2: types 0 to 2 defer to static helpers on AdRequest and
 * AdResponseAdProcessCallback, and any other type builds a tracking-failure message that appends
 * the error's string form.
 */
package io.bidmachine;

import ads3.AdError2;
import logging.LazyLogSupplier;

public final class ChatMessage implements LazyLogSupplier {
    public final AdError2 error;
    public final int type;

    public ChatMessage(AdError2 adError, int i) {
        this.type = i;
        this.error = adError;
    }

    @Override // logging.LazyLogSupplier
    public final Object get() {
        switch (this.type) {
            case 0:
                return AdRequest.m(this.error);
            case 1:
                return AdResponseAdProcessCallback.b(this.error);
            case 2:
                return AdResponseAdProcessCallback.k(this.error);
            default:
                return "Dispatching tracking fail to server - " + this.error;
        }
    }
}
