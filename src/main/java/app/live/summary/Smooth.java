/*
 * Immutable value that pairs an average bitrate in kbps with a stutter count. Equality and the
 * hash both use the two fields.
 */
package app.live.summary;

import savedstate.EventMapper;
import textformat.HashUtil;

public final class Smooth extends EventMapper {
    public final int averageKbps;
    public final int stutters;

    public Smooth(int averageKbps, int stutters) {
        this.averageKbps = averageKbps;
        this.stutters = stutters;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Smooth)) {
            return false;
        }
        Smooth smooth = (Smooth) obj;
        return this.averageKbps == smooth.averageKbps && this.stutters == smooth.stutters;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so this is 31*averageKbps + stutters; for
        // example, (2500, 3) gives 77500 + 3 = 77503.
        return (Integer.hashCode(this.averageKbps) * 31) + Integer.hashCode(this.stutters);
    }

    @Override
    public String toString() {
        return HashUtil.formatTwoInts(this.averageKbps, this.stutters, "Smooth(averageKbps=", ", stutters=", ")");
    }
}
