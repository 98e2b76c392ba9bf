/*
 * An immutable map from long keys to objects, held in parallel arrays sorted by key. Lookup is a
 * binary search over the first size keys. insert builds new arrays rather than changing these
 * ones, and drops entries whose value is null while copying.
 */
package app.compose.runtime;

public final class SortedLongMap {
    /**
     * The number of leading slots that indexOfKey searches and insert walks.
     */
    public final int size;
    public final long[] keys;
    public final Object[] values;

    // Returns a copy with the entry placed in key order; null values are dropped.
    public final SortedLongMap insert(long key, Object value) {
        Object[] values = this.values;
        // count is the next free slot in the new arrays.
        int count = 0;
        int nSize = 0;
        // Counts every non-null value in the array, so newSize is one more than the surviving
        // entries.
        for (Object obj : values) {
            if (obj != null) {
                nSize++;
            }
        }
        int newSize = nSize + 1;
        long[] newKeys = new long[newSize];
        Object[] newValues = new Object[newSize];
        if (newSize > 1) {
            int currentIndex = 0;
            long[] keys;
            int size;
            while (true) {
                keys = this.keys;
                size = this.size;
                if (count >= newSize || currentIndex >= size) {
                    break;
                }
                long existingKey = keys[currentIndex];
                Object existingValue = values[currentIndex];
                // The first larger key marks the insertion point. Example: keys [10,20,30], values
                // [a,null,c], insert 25. a is copied, the null at 20 is skipped, and x is placed
                // at 25. c follows in the second loop, giving [10,25,30].
                if (existingKey > key) {
                    newKeys[count] = key;
                    newValues[count] = value;
                    count++;
                    break;
                }
                if (existingValue != null) {
                    newKeys[count] = existingKey;
                    newValues[count] = existingValue;
                    count++;
                }
                currentIndex++;
            }
            // No larger key was met, so the new entry is the largest and takes the last slot,
            // index nSize.
            if (currentIndex == size) {
                newKeys[nSize] = key;
                newValues[nSize] = value;
            } else {
                // Copies the remaining non-null entries after the new one until all newSize slots
                // are filled.
                while (count < newSize) {
                    long existingKey = keys[currentIndex];
                    Object existingValue = values[currentIndex];
                    if (existingValue != null) {
                        newKeys[count] = existingKey;
                        newValues[count] = existingValue;
                        count++;
                    }
                    currentIndex++;
                }
            }
        } else {
            // With no surviving entries, the result holds only the new pair.
            newKeys[0] = key;
            newValues[0] = value;
        }
        return new SortedLongMap(newSize, newKeys, newValues);
    }

    public SortedLongMap(int size, long[] keys, Object[] values) {
        this.size = size;
        this.keys = keys;
        this.values = values;
    }

    // Binary search over the sorted keys; negative when the key is absent.
    public final int indexOfKey(long key) {
        // Returns the index of the key, or -(insertion point + 1) when the key is absent. Example:
        // keys [10,20,30], search 25. mid 1 gives low=2, then mid 2 gives high=1. The loop ends
        // and the method returns -(2+1) = -3.
        int high = this.size - 1;
        if (high != -1) {
            long[] keys = this.keys;
            int low = 0;
            if (high != 0) {
                while (low <= high) {
                    int mid = (low + high) >>> 1;
                    long diff = keys[mid] - key;
                    if (diff < 0L) {
                        low = mid + 1;
                        continue;
                    }
                    if (diff <= 0L) {
                        return mid;
                    }
                    high = mid - 1;
                }
                low++;
                return -low;
            }
            // With a single key, the answer is 0 if it matches and -2 if the key belongs after it;
            // otherwise the method falls through to -1.
            long first = keys[0];
            if (first == key) {
                return 0;
            }
            if (first < key) {
                return -2;
            }
        }
        // An empty map, or a key smaller than the only key, gives -1, meaning insertion point 0.
        return -1;
    }
}
