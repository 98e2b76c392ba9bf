package app.layout;

import n50.Ints2;

import java.util.Comparator;

/** Orders numbers by their distance to a target value - nearest first. */
public final class DistanceComparator implements Comparator {
    
    public DistanceComparator(int target) {
        this.target = target;
    }


    public int compare(Object 
a, Object 
b) {
        // The subtraction can overflow for values far from target, and Math.abs of
        // Integer.MIN_VALUE stays negative. Ties keep no defined order.
        int da = Math.abs(((Number) a).intValue() - target);
        int db = Math.abs(((Number) b).intValue() - target);
        return Ints2.compareValues(da, db);
    }

    public final int target;
}
