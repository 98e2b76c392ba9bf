/*
 * Immutable hash map built on a TrieNode root plus a stored size. put returns the same instance
 * when nothing changes, or else a new map around the new root. Lookups hash the key and descend
 * from the root at shift 0. The entries and keys views are PersistentSet instances of kinds 0 and
 * 1.
 */
package persistent.map;

import java.util.Collection;
import java.util.Set;

import app.media.handlers.FlexibleBuffer;
import app.util7.Pair;

import immutable.PersistentMap;
import immutable.PersistentMapBuilder;

import kotlin.collections.AbstractMap;

public class PersistentHashMap extends AbstractMap implements PersistentMap {

    public final TrieNode root;
    public final int size;

    public PersistentHashMap(TrieNode root, int size) {
        this.root = root;
        this.size = size;
    }

    public PersistentHashMapBuilder createBuilder() {
        return new PersistentHashMapBuilder(this);
    }

    @Override
    public PersistentMapBuilder builder() {
        return createBuilder();
    }

    public final PersistentHashMap put(Object key, Pair newValue) {
        // A null key uses hash 0, the same rule containsKey and get follow.
        FlexibleBuffer result = root.put(key != null ? key.hashCode() : 0,
            key, newValue, 0);
        // nothing changed
        if (result == null) return this;
        // result.data holds the new root and result.position the size change added to the current
        // size.
        return new PersistentHashMap((TrieNode) result.data,
            size() + result.position);
    }

    @Override
    public boolean containsKey(Object key) {
        return root.containsKey(key != null ? key.hashCode() : 0,0,key);
    }

    @Override
    public Object get(Object key) {
        return root.get(key != null ? key.hashCode() : 0, 0, key);
    }

    //region Views
    @Override
    public final Set getEntries() {
        return new PersistentSet(this, 0);
    }

    @Override
    public final Set getKeys() {
        return new PersistentSet(this, 1);
    }

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final Collection getValues() {
        return new kotlin.text.h_2(this);
    }
    //endregion

    public static final PersistentHashMap EMPTY = new PersistentHashMap(TrieNode.EMPTY, 0);
}
