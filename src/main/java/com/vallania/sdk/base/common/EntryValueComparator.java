/*
 * Orders map entries by their values, ascending, as Long; a value of any other type fails with
 * ClassCastException.
 */
package com.vallania.sdk.base.common;

import java.util.Comparator;
import java.util.Map;

public final class EntryValueComparator implements Comparator {
    // entries with a null value sort first
    @Override
    public final int compare(Object o1, Object o2) {
        Map.Entry entry1 = (Map.Entry) o1;
        Map.Entry entry2 = (Map.Entry) o2;
        // Null is mapped to Long.MIN_VALUE, so a null value ties with an entry that holds
        // Long.MIN_VALUE itself.
        return Long.compare(
                entry1.getValue() == null ? Long.MIN_VALUE : (Long) entry1.getValue(),
                entry2.getValue() == null ? Long.MIN_VALUE : (Long) entry2.getValue()
        );
    }
}
