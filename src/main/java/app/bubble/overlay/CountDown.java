/*
 * Holds an immutable remaining time in milliseconds, with equality, hash and text all taken from
 * that one field.
 */
package app.bubble.overlay;

import logging.BitrateLogger;

public final /* data */ class CountDown {
    public final long remainingMs;

    public CountDown(long remainingMs) {
        this.remainingMs = remainingMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CountDown)) {
            return false;
        }
        return this.remainingMs == ((CountDown) obj).remainingMs;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the 64-bit value into an int, so equal instances hash alike, as
        // equals requires.
        return Long.hashCode(this.remainingMs);
    }

    @Override
    public final String toString() {
        // The value is passed with the fixed prefix and suffix to BitrateLogger.concat to build
        // the text.
        return BitrateLogger.concat(this.remainingMs, "CountDown(remainingMs=", ")");
    }
}
