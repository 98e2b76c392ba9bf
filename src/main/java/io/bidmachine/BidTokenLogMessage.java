/*
 * Lazy log supplier that reads the token's ID at get() time and prefixes it with a creation label
 * for mode 0 or an expiry label for any other mode.
 */
package io.bidmachine;

import kotlin.jvm.internal.Intrinsics;
import logging.LazyLogSupplier;

public final class BidTokenLogMessage implements LazyLogSupplier {
    public final int mode;

    public final BidToken token;

    public BidTokenLogMessage(BidToken bidToken, int i) {
        this.mode = i;
        this.token = bidToken;
    }

    @Override // logging.LazyLogSupplier
    public final Object get() {
        String id;
        switch (this.mode) {
            case 0:
                id = this.token.getId();
                return Intrinsics.stringPlus("BidTokenId - ", id);
            default:
                id = this.token.getId();
                return Intrinsics.stringPlus("BidToken expired - ", id);
        }
    }
}
