/*
 * Read-only iterator that yields one fixed value exactly once. pending stays true until next hands
 * that value out.
 */
package iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SingleValueIterator implements Iterator<Object>, kotlin.jvm.internal.markers.KMappedMarker {
    public final Object value;
    public boolean pending;

    public SingleValueIterator(Object value) {
        this.value = value;
        this.pending = true;
    }

    @Override
    public final boolean hasNext() {
        return this.pending;
    }

    @Override
    public final Object next() {
        // A second call finds pending false and throws, as the Iterator contract requires once
        // elements run out.
        if (!this.pending)
            throw new NoSuchElementException();
        this.pending = false;
        return this.value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
