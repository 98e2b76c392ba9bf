/*
 * Singleton sequence with no elements. Iterating it yields Kotlin's shared empty iterator, and
 * asking for a sub-sequence from or to any index returns the same singleton, so no index is
 * range-checked.
 */
package iterators;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

public final class EmptySequence implements Sequence, IndexedSequenceSource {
    @NotNull
    public static final EmptySequence INSTANCE;

    static {
        EmptySequence instance = new EmptySequence();
        INSTANCE = instance;
    }

    @Override
    public final Sequence subSequenceFrom(int index) {
        return INSTANCE;
    }

    @Override
    public final Sequence subSequenceTo(int index) {
        return INSTANCE;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
