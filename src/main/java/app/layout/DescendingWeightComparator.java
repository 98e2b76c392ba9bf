package app.layout;

import comparisons.Ints2;

import java.util.Comparator;

/** Orders catalog entries descending by their featured value. */
public final class DescendingWeightComparator implements Comparator {
    
    public DescendingWeightComparator() {
    }


    public int compare(Object 
a, Object 
b) {
        // The arguments are swapped so that a larger featured value comes first. Non-CatalogEntry
        // items throw ClassCastException.
        return Ints2.compareValues(((CatalogEntry) b).getFeatured(), ((CatalogEntry) a).getFeatured());
    }

}
