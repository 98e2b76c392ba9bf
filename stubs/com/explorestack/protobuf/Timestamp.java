// Stand-in for protobuf's Timestamp message under the ad SDK's shaded package (no registry serves the shaded
// copy): seconds and nanos since the epoch, as savedstate.EventMapper.toTimestamp makes one.
package com.explorestack.protobuf;

public final class Timestamp {
    public final long seconds;
    public final int nanos;

    public Timestamp(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }
}
