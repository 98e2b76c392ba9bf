/*
 * Key made of a timestamp, an offset and a length. It is ordered by timestamp alone but is equal
 * to another key only when all three fields match, and its hash covers all three.
 */
package container.io;

import java.util.Objects;

public final class TimestampKey implements Comparable<TimestampKey> {

    @Override
    public int compareTo(TimestampKey o) {
        // Long.compare gives the sign without the overflow a subtraction could hit. Keys that
        // share a timestamp but differ in offset compare as 0 yet are not equal, so a sorted set
        // would keep only one of them.
        return Long.compare(timestamp, o.timestamp);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TimestampKey)) return false;
        TimestampKey that = (TimestampKey) obj;
        return this.timestamp == that.timestamp && this.offset == that.offset && this.length == that.length;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timestamp, offset, length);
    }

    /** Sort key. */
    public final long timestamp;

    public final long offset;

    public final long length;

    public TimestampKey(long timestamp, long offset, long length) {
        this.timestamp = timestamp;
        this.offset = offset;
        this.length = length;
    }
}
