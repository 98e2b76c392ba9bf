/*
 * Iterator that applies a transform to each element of an underlying iterator, only when next is
 * called. Its constructor decides the source kind and records it in mode: a TransformingSequence
 * is mode 0 and uses its transformer, and a TransformingIterable is mode 1 and uses its transform.
 * hasNext behaves the same in both modes.
 */
package iterators;

import java.util.Iterator;

public final class MappingIterator implements Iterator<Object>, markers.MappedMarker {
    public final Iterator<Object> iterator;
    public final Object source;
    public final int mode;

    public MappingIterator(TransformingSequence source) {
        this.mode = 0;
        this.source = source;
        this.iterator = source.sequence.iterator();
    }

    public MappingIterator(mapping.TransformingIterable source) {
        this.mode = 1;
        this.source = source;
        this.iterator = source.items.iterator();
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.iterator.hasNext();
        default:
            return this.iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0: {
                final var sequence = (TransformingSequence) this.source;
                return sequence.transformer.invoke(this.iterator.next());
            }
            default: {
                final var sequence = (mapping.TransformingIterable) this.source;
                return sequence.transform.invoke(this.iterator.next());
            }
        }
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                this.iterator.remove();
        }
    }
}
