/*
 * Lazy log supplier that hands the stored Boolean to one of three BidMachine static helpers,
 * chosen by type, and builds the message only when get() runs.
 */
package io.bidmachine;

import logging.LazyLogSupplier;

public final class ActionRunnable implements LazyLogSupplier {
    public final int type;
    public final Boolean value;

    public ActionRunnable(int i, Boolean bool) {
        this.type = i;
        this.value = bool;
    }

    @Override // logging.LazyLogSupplier
    public final Object get() {
        // Types 0 and 1 select fixed helpers; any other value, not only 2, falls to the default
        // branch.
        switch (this.type) {
            case 0:
                return BidMachine.r(this.value);
            case 1:
                return BidMachine.m(this.value);
            default:
                return BidMachine.g(this.value);
        }
    }
}
