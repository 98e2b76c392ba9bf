/*
 * Lazy log supplier that defers to one of two AdRequest static helpers and passes them the request
 * and a nested supplier; type 0 picks the first helper, and every other value picks the second.
 */
package io.bidmachine;

import logging.LazyLogSupplier;

public final class AdRequestSupplier implements LazyLogSupplier {
    public final int type;
    public final AdRequest request;
    public final LazyLogSupplier supplier;

    public AdRequestSupplier(AdRequest adRequest, LazyLogSupplier lazyLogSupplier, int i) {
        this.type = i;
        this.request = adRequest;
        this.supplier = lazyLogSupplier;
    }

    @Override // logging.LazyLogSupplier
    public final Object get() {
        switch (this.type) {
            case 0:
                return AdRequest.i(this.request, this.supplier);
            default:
                return AdRequest.g(this.request, this.supplier);
        }
    }
}
