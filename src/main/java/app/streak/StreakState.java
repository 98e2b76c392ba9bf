/*
 * Immutable value holding two streak counters and a today flag, with field-by-field equality,
 * hashing and a text form.
 */
package app.streak;

import formatting.StringFormatter;
import hashing.HashUtil;

/**
 * Current and best streak counts, and whether there was a live today.
 */
public final class StreakState {
    public final int current;

    public final int best;

    public final boolean liveToday;

    public StreakState(int current, int best, boolean liveToday) {
        this.current = current;
        this.best = best;
        this.liveToday = liveToday;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal only when current, best and liveToday all match; any object that is not a
        // StreakState, including null, is unequal.
        if (this == other) return true;
        if (!(other instanceof app.streak.StreakState)) return false;
        app.streak.StreakState that = (app.streak.StreakState) other;
        if (this.current != that.current) return false;
        if (this.best != that.best) return false;
        if (this.liveToday != that.liveToday) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash draws only on the three fields that equals compares, seeded with the hash of
        // current times 31.
        int __result = Integer.hashCode(this.current) * 31;
        __result = kotlin.collections.unsigned.a.c(this.best, __result, 31);
        return Boolean.hashCode(this.liveToday) + __result;
    }

    @Override
    public final String toString() {
        // Joins the three field values with the Streak(current=, best= and liveToday= labels and a
        // closing parenthesis.
        return HashUtil.concat(StringFormatter.format(this.current, this.best, "Streak(current=", ", best=", ", liveToday="), this.liveToday, ")");
    }
}
