/*
 * Lazy log supplier keyed by an integer type that maps each value to a message about one
 * AdResponse. Types 0 to 15 call static helpers on AdObjectImpl, AdRequest, AdResponse and
 * AdResponseAdProcessCallback. Type 16 formats a fixed remove label around the response, type 17 a
 * store label, and every other value a receive label.
 */
package io.bidmachine;

import logging.LazyLogSupplier;

public final class AdResponseLogSupplier implements LazyLogSupplier {
    public final int type;
    public final AdResponse value;

    public AdResponseLogSupplier(int i, AdResponse adResponse) {
        this.type = i;
        this.value = adResponse;
    }

    @Override // logging.LazyLogSupplier
    public final Object get() {
        // The text is built at get() time rather than at construction, so it uses the response's
        // state at that moment.
        switch (this.type) {
            case 0:
                return AdObjectImpl.f(this.value);
            case 1:
                return AdRequest.k(this.value);
            case 2:
                return AdResponse.e(this.value);
            case 3:
                return AdResponse.f(this.value);
            case 4:
                return AdResponse.c(this.value);
            case 5:
                return AdResponse.g(this.value);
            case 6:
                return AdResponse.b(this.value);
            case 7:
                return AdResponse.d(this.value);
            case 8:
                return AdResponseAdProcessCallback.c(this.value);
            case 9:
                return AdResponseAdProcessCallback.j(this.value);
            case 10:
                return AdResponseAdProcessCallback.h(this.value);
            case 11:
                return AdResponseAdProcessCallback.a(this.value);
            case 12:
                return AdResponseAdProcessCallback.d(this.value);
            case 13:
                return AdResponseAdProcessCallback.m(this.value);
            case 14:
                return AdResponseAdProcessCallback.e(this.value);
            case 15:
                return AdResponseAdProcessCallback.n(this.value);
            case 16:
                // String.format uses the response's toString, and a null value prints as null.
                return String.format("remove - %s", this.value);
            case 17:
                return String.format("store - %s", this.value);
            // Any type outside 0 to 17, including negative values, produces the receive message.
            default:
                return String.format("receive - %s", this.value);
        }
    }
}
