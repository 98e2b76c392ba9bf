/*
 * Base for iterators that walk one node's flat buffer from index up to end. Subclasses supply next
 * and how far it steps, and remove always throws because the views are read-only.
 */
package persistent.map;

import java.util.Iterator;

import markers.IteratorMarker;

public abstract class PersistentIterator implements Iterator, IteratorMarker {
    public Object[] buffer;
    public int end;
    public int index;
    public PersistentIterator() {
        // Starts on the empty node's buffer with index and end at 0, so hasNext is false until
        // reset is called.
        this.buffer = TrieNode.EMPTY.buffer;
    }

    /**
     * Points the iterator at a new buffer range; iteration continues while index is below end.
     */
    public final void reset(int end, int index, Object[] initial) {
        this.buffer = initial;
        this.end = end;
        this.index = index;
    }

    @Override
    public final boolean hasNext() {
        return index < end;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
