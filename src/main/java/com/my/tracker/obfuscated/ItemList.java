/*
 * Holds a mutable list of named long values in a public field.
 */
package com.my.tracker.obfuscated;

import java.util.ArrayList;
import java.util.List;

public final class ItemList {
    public List items;

    public static final class Item {
        public final String name;

        public final long value;

        public Item(String name, long value) {
            this.name = name;
            this.value = value;
        }
    }

    public ItemList(List list) {
        // Copies the given list, so later changes to the caller's list leave items unchanged.
        this.items = new ArrayList<>(list);
    }
}
