/*
 * Immutable set of seven millisecond durations for ranking, plus a live window fixed at 1200000 ms
 * that every instance shares. Two presets, DEFAULT and FAST, are built at class load. equals
 * compares the seven stored fields, while hashCode and toString also include the fixed window;
 * this stays consistent because the window never differs between instances.
 */
package app.discover;

/**
 * Timing constants for channel ranking, in milliseconds.
 */
public final class RankConstants {
    public static final RankConstants DEFAULT;
    public static final RankConstants FAST;
    public final long weekMs;
    public final long expireMs;
    public final long expireMarginMs;
    public final long countMinMs;
    public final long countGapMs;
    public final long reminderAfterMs;
    public final long minLiveGapMs;

    public RankConstants(long weekMs, long expireMs, long expireMarginMs, long countMinMs, long countGapMs, long reminderAfterMs, long minLiveGapMs) {
        this.weekMs = weekMs;
        this.expireMs = expireMs;
        this.expireMarginMs = expireMarginMs;
        this.countMinMs = countMinMs;
        this.countGapMs = countGapMs;
        this.reminderAfterMs = reminderAfterMs;
        this.minLiveGapMs = minLiveGapMs;
    }

    /**
     * How long a live keeps a promotion shown as live after its last update: the same for every
     * preset, so no field stores it.
     */
    public final long getLiveWindowMs() {
        return 1200000L;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RankConstants)) {
            return false;
        }
        RankConstants constants = (RankConstants) other;
        // Compares field by field as longs. The fixed live window needs no check because it is the
        // same on both sides.
        return this.weekMs == constants.weekMs && this.expireMs == constants.expireMs && this.expireMarginMs == constants.expireMarginMs && this.countMinMs == constants.countMinMs && this.countGapMs == constants.countGapMs && this.reminderAfterMs == constants.reminderAfterMs && this.minLiveGapMs == constants.minLiveGapMs;
    }

    @Override
    public final int hashCode() {
        // 1200000L is the fixed live window
        int result = Long.hashCode(this.weekMs);
        result = result * 31 + Long.hashCode(this.expireMs);
        result = result * 31 + Long.hashCode(this.expireMarginMs);
        result = result * 31 + Long.hashCode(this.countMinMs);
        result = result * 31 + Long.hashCode(this.countGapMs);
        // The fixed window sits sixth, between countGapMs and reminderAfterMs, matching the order
        // toString prints. Moving it would change every hash value.
        result = result * 31 + Long.hashCode(1200000L);
        result = result * 31 + Long.hashCode(this.reminderAfterMs);
        return result * 31 + Long.hashCode(this.minLiveGapMs);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("RankConstants(weekMs=").append(this.weekMs).append(", expireMs=");
        builder.append(this.expireMs);
        builder.append(", expireMarginMs=").append(this.expireMarginMs).append(", countMinMs=");
        builder.append(this.countMinMs);
        builder.append(", countGapMs=").append(this.countGapMs).append(", liveWindowMs=1200000, reminderAfterMs=");
        return builder.append(this.reminderAfterMs).append(", minLiveGapMs=").append(this.minLiveGapMs).append(")").toString();
    }

    static {
        // DEFAULT: week and expiry are 7 days (604800000), margin and count minimum are 10
        // minutes, count gap is 30 minutes, reminder-after is 5 days (432000000) and the minimum
        // live gap is 10 minutes.
        DEFAULT = new RankConstants(604800000L, 604800000L, 600000L, 600000L, 1800000L, 432000000L, 600000L);
        // FAST shortens each value: week 1 hour, expiry 30 minutes, margin 2 minutes, count
        // minimum 1 minute, count gap 2 minutes, reminder 20 minutes and live gap 1 minute.
        FAST = new RankConstants(3600000L, 1800000L, 120000L, 60000L, 120000L, 1200000L, 60000L);
    }
}
