package app.profile;

import app.streak.MilestoneState;

import java.util.Comparator;

import comparisons.Ints2;

/**
 * Mode 0 orders by reach time ascending; any other mode orders by progress ratio descending.
 */
public final class ItemComparator implements Comparator {
    public final int mode;

    public ItemComparator(int i) {
        this.mode = i;
    }

    @Override 
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Long l = ((MilestoneState) obj).getReachedAtMs();
                // An unreached milestone has a null time and sorts as 0, ahead of all reached
                // ones.
                long j = l != null ? l.longValue() : 0L;
                Long l2 = ((MilestoneState) obj2).getReachedAtMs();
                return Ints2.compareValues(j, l2 != null ? l2.longValue() : 0L);
            default:
                // Arguments are swapped to sort descending; a zero target gives infinity or NaN.
                MilestoneState milestoneState = (MilestoneState) obj2;
                return Ints2.compareValues(((milestoneState.getCurrent()) / (double) milestoneState.getTarget()), (((MilestoneState) obj).getCurrent()) / ((double) ((MilestoneState) obj).getTarget()));
        }
    }
}
