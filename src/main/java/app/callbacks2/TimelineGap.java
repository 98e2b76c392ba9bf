/*
 * Timeline entry holding only durationUs; equality and hash use that one value.
 */
package app.callbacks2;

import logging.BitrateLogger;

public final class TimelineGap implements FlowCollectorWrapper {
    public final long durationUs;

    public TimelineGap(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimelineGap)) {
            return false;
        }
        return this.durationUs == ((TimelineGap) obj).durationUs;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.durationUs);
    }

    @Override
    public final String toString() {
        return BitrateLogger.formatLong(this.durationUs, "Gap(durationUs=", ")");
    }
}
