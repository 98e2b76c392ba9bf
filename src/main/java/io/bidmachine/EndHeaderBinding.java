/*
 * Lazy log supplier that describes an error event sent to the server, holding an event code and an
 * AdError2 and choosing the message layout by mode.
 */
package io.bidmachine;

import textbuild.StringFormatter;
import ads3.AdError2;
import logging.LazyLogSupplier;

public final class EndHeaderBinding implements LazyLogSupplier {
    public final int code;
    public final int mode;

    public final AdError2 error;

    public EndHeaderBinding(int i, AdError2 adError, int i2) {
        this.mode = i2;
        this.code = i;
        this.error = adError;
    }

    @Override // logging.LazyLogSupplier
    public final Object get() {
        switch (this.mode) {
            case 0:
                int i = this.error.code;
                String str = this.error.message;
                // Mode 0 places the event code and the error's code in the prefix and then appends
                // the error's message field.
                return StringFormatter.startTwoInts(this.code, i, "Dispatching error event to server - (", "-", ") - ").append(str).toString();
            default:
                // Any mode other than 0 uses the error's string form rather than its separate
                // fields.
                return "Sending error event to server - " + this.code + ", error - " + this.error;
        }
    }
}
