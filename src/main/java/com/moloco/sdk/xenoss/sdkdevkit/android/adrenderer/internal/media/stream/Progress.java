/*
 * Immutable pair of long counters with value equality, so two instances holding the same two
 * numbers compare equal and hash alike.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

public final class Progress {
    public final long bytesDownloaded;
    public final long totalBytes;

    public Progress(long bytesDownloaded, long totalBytes) {
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytes = totalBytes;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Progress)) {
            return false;
        }
        Progress progress = (Progress) other;
        return this.bytesDownloaded == progress.bytesDownloaded && this.totalBytes == progress.totalBytes;
    }

    public final int hashCode() {
        // Computed as 31 times the hash of bytesDownloaded plus the hash of totalBytes. For 2 and
        // 10 this gives 31*2 + 10 = 72, because Long.hashCode of a small non-negative long is the
        // value itself.
        return Long.hashCode(this.totalBytes) + (Long.hashCode(this.bytesDownloaded) * 31);
    }

    public final String toString() {
        return "Progress(bytesDownloaded=" + this.bytesDownloaded + ", totalBytes=" + this.totalBytes + ')';
    }
}
