/*
 * Describes a storage volume by total and available bytes and derives used and free shares from
 * them at construction.
 */
package app.storage;

public final class StorageSpaceStat {
    public final double freeRatio;
    public final long totalBytes;
    public final long availableBytes;
    public final double usedRatio;

    public StorageSpaceStat(long totalBytes, long availableBytes) {
        this.totalBytes = totalBytes;
        this.availableBytes = availableBytes;
        // usedRatio is the share of totalBytes not available, or 0.0 when totalBytes is 0. Example:
        // total 200, available 50 gives usedRatio 0.75 and freeRatio 0.25.
        this.usedRatio = totalBytes == 0 ? 0.0d : (double) (totalBytes - availableBytes) / totalBytes;
        // freeRatio is always the complement, so it is 1.0 when totalBytes is 0.
        this.freeRatio = 1 - this.usedRatio;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StorageSpaceStat)) {
            return false;
        }
        StorageSpaceStat other = (StorageSpaceStat) obj;
        // Only the two byte counts take part, since both ratios are derived from them.
        return this.totalBytes == other.totalBytes && this.availableBytes == other.availableBytes;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines the counts as 31 times the hash of totalBytes plus the hash of availableBytes,
        // matching equals.
        return Long.hashCode(this.availableBytes) + Long.hashCode(this.totalBytes) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "StorageSpaceStat(totalBytes=" + this.totalBytes + ", availableBytes=" + this.availableBytes + ')';
    }
}
