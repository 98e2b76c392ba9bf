// Stand-in for the BidMachine SDK's log line formatter under its compiled package (the SDK can't be had): the
// base that io.bidmachine.InternalMessageWithDetail extends; a line is the message, then the supplier's text and
// the failure when there are ones.
package qy;

import logging.LazyLogSupplier;

public abstract class LogFormatter {
    public final int level;

    public LogFormatter(int level) {
        this.level = level;
    }

    public String format(Object source, String message, LazyLogSupplier supplier, Throwable error) {
        StringBuilder line = new StringBuilder(message == null ? "" : message);
        Object detail = supplier == null ? null : supplier.get();
        if (detail != null) {
            line.append(' ').append(detail);
        }
        if (error != null) {
            line.append(" - ").append(error);
        }
        return line.toString();
    }
}
