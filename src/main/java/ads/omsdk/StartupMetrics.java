/*
 * Value object for a startup measurement: start time, duration and whether it finished, with
 * equality, hashing and text built from all three fields.
 */
package ads.omsdk;

import androidx.annotation.NonNull;

import app.text.StringBuilderHelper;

public final class StartupMetrics {
    public final long startTime;
    public final long duration;
    public final boolean isFinished;

    public StartupMetrics(long startTime, long duration, boolean isFinished) {
        this.startTime = startTime;
        this.duration = duration;
        this.isFinished = isFinished;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity short-circuit; otherwise all three fields must match exactly, including the
        // boolean.
        if (obj == this) return true;
        if (!(obj instanceof StartupMetrics that)) return false;
        if (this.startTime != that.startTime) return false;
        if (this.duration != that.duration) return false;
        return this.isFinished == that.isFinished;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.startTime);
        result = kotlin.collections.unsigned.a.e((result * 31), 31, this.duration);
        // The finished flag adds 1 when true and 0 when false.
        return (result + (this.isFinished ? 1 : 0));
    }

    @NonNull
    @Override
    public final String toString() {
        // The flag and closing parenthesis are passed to the helper rather than appended here.
        return StringBuilderHelper.appendAndClose(new StringBuilder("StartupMetrics(startTime=").append(this.startTime).append(", duration=").append(this.duration).append(", isFinished="), this.isFinished, ')');
    }
}
