/*
 * Mutable values view over a PersistentHashMapBuilder: size, clear and contains go to the builder,
 * add always throws, and iteration yields values.
 */
package persistent.map;

import java.util.Iterator;

import kotlin.collections.AbstractMutableCollection;

final public class PersistentValues extends AbstractMutableCollection {
    public final PersistentHashMapBuilder map;

    public PersistentValues(PersistentHashMapBuilder map) {
        this.map = map;
    }

    @Override
    public final int getSize() {
        return map.size();
    }

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(Object element) {
        return map.containsValue(element);
    }

    @Override
    public final Iterator iterator() {
        // Eight value-kind iterators form the path array that PersistentValuesIterator uses to
        // walk the builder's trie.
        PersistentIterator[] iterators = new PersistentIterator[8];
        for (int i = 0; i< 8; ++i) iterators[i] = new PersistentKindIterator(2);
        return new PersistentValuesIterator(map, iterators);
    }
}
