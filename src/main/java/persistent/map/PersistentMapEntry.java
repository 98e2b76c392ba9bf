/*
 * Map entry handed out while iterating a builder; setting its value writes through to the builder
 * and keeps the iterator usable afterwards.
 */
package persistent.map;

import java.util.NoSuchElementException;

import holders.BuilderHolder;
import markers.MutableEntry;

public final class PersistentMapEntry extends SimpleEntry implements MutableEntry {
    public final BuilderHolder map;

    public PersistentMapEntry(BuilderHolder map, Object key, Object value) {
        super(key, value);
        this.map = map;
        // Kept in this class's own field, which getValue reads and setValue updates.
        this.value = value;
    }

    public Object value;

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final Object setValue(Object newValue) {
        final Object oldValue = this.value;
        this.value = newValue;
        PersistentBuilderIterator parentIterator = (PersistentBuilderIterator) this.map.value;
        PersistentHashMapBuilder builder = parentIterator.builder;
        Object key = this.key;
        // If the key is no longer in the builder, only this entry's value changes.
        if (!builder.containsKey(key)) return oldValue;

        if (parentIterator.hasNext) {
            if (!parentIterator.hasNext) throw new NoSuchElementException();
            PersistentIterator iterator = parentIterator.path[parentIterator.pathLastIndex];
            // The current key is read before put because put may rebuild nodes; resetPath then
            // rebuilds the path to that same key.
            Object currentKey = iterator.buffer[iterator.index];
            builder.put(key, newValue);
            // keep the parent iterator positioned on its current key after the update
            parentIterator.resetPath(currentKey != null ? currentKey.hashCode() : 0, builder.node, currentKey, 0);
        }
        else builder.put(key, newValue);
        // Brings the iterator's expected count up to date so its own put is not seen as an outside
        // change.
        parentIterator.expectedModCount = builder.modCount;
        return oldValue;
    }
}
