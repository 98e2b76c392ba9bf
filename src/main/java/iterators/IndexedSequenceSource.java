/*
 * Sequence that can also produce a sub-sequence starting from, or ending at, a count.
 */
package iterators;

import kotlin.sequences.Sequence;

public interface IndexedSequenceSource extends Sequence {
    Sequence subSequenceFrom(int count);

    Sequence subSequenceTo(int count);
}
