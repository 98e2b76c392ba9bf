// Stand-in for media3 Transformer's composition helper under a project name (not served): keepTrackTypes
// gives the composition with only the sequences of the given track types (a sequence without a type
// list keeps every type).
package edits;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import transform.Composition;
import transform.EditSequence;

public final class CompositionEdits {
    private CompositionEdits() {
    }

    public static Composition keepTrackTypes(Composition composition, Set<Integer> trackTypes) {
        List<EditSequence> kept = new ArrayList<>();
        for (EditSequence sequence : composition.sequences) {
            if (sequence.trackTypes.isEmpty() || !java.util.Collections.disjoint(sequence.trackTypes, trackTypes)) {
                kept.add(sequence);
            }
        }
        return composition.buildUpon().setSequences(kept).build();
    }
}
