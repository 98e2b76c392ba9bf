/*
 * Iterates entries stored flat in a node buffer, key at an even slot and value right after, and
 * wraps each pair in a PersistentMapEntry tied to the builder holder.
 */
package persistent.map;

import holders.BuilderHolder;

public final class PersistentEntryIterator extends PersistentIterator {
    public final BuilderHolder builder;
    public PersistentEntryIterator(BuilderHolder builder) {
        this.builder = builder;
    }

    @Override
    public final Object next() {
        int i = index;
        // Steps over a key-value pair: from index 4 it reads buffer[4] and buffer[5] and leaves
        // index at 6.
        index = i + 2;
        return new PersistentMapEntry(builder, buffer[i], buffer[i+1]);
    }
}
