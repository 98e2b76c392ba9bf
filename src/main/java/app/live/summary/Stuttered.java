/*
 * Immutable value holding a stutter count, a typical bitrate in kbps and a suggestAuto flag.
 * equals compares all three fields, and hashCode combines them in declaration order.
 */
package app.live.summary;

import savedstate.EventMapper;
import textbuild.StringFormatter;
import textformat.HashUtil;

public final class Stuttered extends EventMapper {
    public final int stutters;
    public final int typicalKbps;
    public final boolean suggestAuto;

    public Stuttered(int stutters, int typicalKbps, boolean suggestAuto) {
        this.stutters = stutters;
        this.typicalKbps = typicalKbps;
        this.suggestAuto = suggestAuto;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Stuttered)) {
            return false;
        }
        Stuttered stuttered = (Stuttered) obj;
        return this.stutters == stuttered.stutters && this.typicalKbps == stuttered.typicalKbps && this.suggestAuto == stuttered.suggestAuto;
    }

    @Override
    public int hashCode() {
        int hash = Integer.hashCode(this.stutters) * 31;
        int combined = kotlin.collections.unsigned.a.c(this.typicalKbps, hash, 31);
        // Boolean.hashCode is 1231 for true and 1237 for false; it is added last with no further
        // multiply, so it can change only the low part of the result.
        return Boolean.hashCode(this.suggestAuto) + combined;
    }

    @Override
    public String toString() {
        return HashUtil.finishWithBoolean(StringFormatter.startTwoInts(this.stutters, this.typicalKbps, "Stuttered(stutters=", ", typicalKbps=", ", suggestAuto="), this.suggestAuto, ")");
    }
}
