/*
 * Comparator over MilestoneState values whose mode picks the key: mode 0 orders by reach time, and
 * other modes order by progress ratio.
 */
package app.profile;

import app.streak.MilestoneState;

import java.util.Comparator;

import comparisons.Ints2;

public final class ItemComparator implements Comparator {
    public final int mode;

    public ItemComparator(int mode) {
        this.mode = mode;
    }

    @Override 
    public final int compare(Object left, Object right) {
        switch (this.mode) {
            case 0:
                Long l = ((MilestoneState) left).getReachedAtMs();
                // A null reach time counts as 0, which places it with the earliest times.
                long j = l != null ? l.longValue() : 0L;
                Long l2 = ((MilestoneState) right).getReachedAtMs();
                return Ints2.compareValues(j, l2 != null ? l2.longValue() : 0L);
            default:
                MilestoneState milestoneState = (MilestoneState) right;
                // Right is compared before left, the reverse of mode 0; ratios are current/target
                // in double, so 3 of 4 gives 0.75.
                return Ints2.compareValues(((milestoneState.getCurrent()) / (double) milestoneState.getTarget()), (((MilestoneState) left).getCurrent()) / ((double) ((MilestoneState) left).getTarget()));
        }
    }
}
