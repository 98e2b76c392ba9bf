/*
 * Immutable value carrying a reconnection gap in seconds; equals and hashCode depend only on
 * gapSec, and toString hands gapSec to BitrateLogger.format with a prefix and suffix.
 */
package app.net;

import util.BitrateLogger;

public final class GapReconnected implements ConnectionEvent {
    public final long gapSec;

    public GapReconnected(long gapSec) {
        this.gapSec = gapSec;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GapReconnected)) return false;
        return this.gapSec == ((GapReconnected) other).gapSec;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.gapSec);
    }

    @Override
    public final String toString() {
        return BitrateLogger.format(this.gapSec, "Reconnected(gapSec=", ")");
    }
}
