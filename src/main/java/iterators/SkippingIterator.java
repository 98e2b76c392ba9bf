/*
 * Iterator over a ChatMessage's sequence whose behaviour depends on which constructor ran. In mode
 * 0 it drops the first count elements, lazily on the first hasNext or next, and then yields the
 * rest. In mode 1 it yields at most count elements and then stops. Both modes refuse removal.
 */
package iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SkippingIterator implements Iterator<Object>, markers.MappedMarker {
    public final int mode;
    public int remaining;
    public final Iterator<Object> iterator;

    public SkippingIterator(ChatMessage c, byte unused) {
        this.mode = 1;
        this.remaining = c.count;
        this.iterator = c.sequence.iterator();
    }

    public SkippingIterator(ChatMessage c) {
        this.mode = 0;
        this.iterator = c.sequence.iterator();
        this.remaining = c.count;
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0: {
                // Skips whatever part of the count is still left. After the first call remaining
                // is 0 and the loop does nothing, so with count 2 over a, b, c only c is returned.
                while (this.remaining > 0 && this.iterator.hasNext()) {
                    this.iterator.next();
                    this.remaining--;
                }
                return this.iterator.hasNext();
            }

            default: {
                return this.remaining > 0 && this.iterator.hasNext();
            }
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0: {
                while (this.remaining > 0 && this.iterator.hasNext()) {
                    this.iterator.next();
                    this.remaining--;
                }
                return this.iterator.next();
            }
            default: {
                // Mode 1 counts down from count. With count 2 the third call throws even if the
                // source still has elements.
                if (this.remaining == 0)
                    throw new NoSuchElementException();
                this.remaining--;
                return this.iterator.next();
            }
        }
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
