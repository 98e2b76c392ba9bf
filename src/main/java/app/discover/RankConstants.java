package app.discover;

/**
 * Timing constants for channel ranking, in milliseconds.
 */
public final class RankConstants {
    /**
     * Two presets: DEFAULT for normal use, FAST with short intervals. Both are immutable value
     * objects.
     */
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

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RankConstants)) {
            return false;
        }
        RankConstants constants = (RankConstants) other;
        return this.weekMs == constants.weekMs && this.expireMs == constants.expireMs && this.expireMarginMs == constants.expireMarginMs && this.countMinMs == constants.countMinMs && this.countGapMs == constants.countGapMs && this.reminderAfterMs == constants.reminderAfterMs && this.minLiveGapMs == constants.minLiveGapMs;
    }

    /**
     * Also hashes the constant 1200000, which all instances share, so it never tells instances
     * apart; it stays consistent with equals.
     */
    @Override
    public final int hashCode() {
        // 1200000L is the fixed live window
        return Long.hashCode(this.minLiveGapMs) + kotlin.collections.unsigned.a.e(kotlin.collections.unsigned.a.e(kotlin.collections.unsigned.a.e(kotlin.collections.unsigned.a.e(kotlin.collections.unsigned.a.e(kotlin.collections.unsigned.a.e(Long.hashCode(this.weekMs) * 31, 31, this.expireMs), 31, this.expireMarginMs), 31, this.countMinMs), 31, this.countGapMs), 31, 1200000L), 31, this.reminderAfterMs);
    }

    /**
     * Prints liveWindowMs=1200000 even though no field stores it, so the output holds a value that
     * equals ignores.
     */
    @Override
    public final String toString() {
        StringBuilder builder = b8.a.o(this.weekMs, "RankConstants(weekMs=", ", expireMs=");
        builder.append(this.expireMs);
        f0.o_2.y(builder, ", expireMarginMs=", this.expireMarginMs, ", countMinMs=");
        builder.append(this.countMinMs);
        f0.o_2.y(builder, ", countGapMs=", this.countGapMs, ", liveWindowMs=1200000, reminderAfterMs=");
        return t0.o_2.o(builder.append(this.reminderAfterMs), ", minLiveGapMs=", this.minLiveGapMs, ")");
    }

    static {
        // DEFAULT: 604800000 ms is 7 days for both week and expiry, 600000 is 10 minutes, 1800000
        // is 30 minutes, 432000000 is 5 days.
        DEFAULT = new RankConstants(604800000L, 604800000L, 600000L, 600000L, 1800000L, 432000000L, 600000L);
        // FAST: 3600000 is 1 hour, 1800000 is 30 minutes, 120000 is 2 minutes, 60000 is 1 minute,
        // 1200000 is 20 minutes.
        FAST = new RankConstants(3600000L, 1800000L, 120000L, 60000L, 120000L, 1200000L, 60000L);
    }
}
