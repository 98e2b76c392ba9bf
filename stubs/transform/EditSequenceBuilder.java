// Stand-in for media3 Transformer's sequence builder under a project name (media3-transformer is not served): the track types
// and items.
package transform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class EditSequenceBuilder {
    public final List<Object> items = new ArrayList<>();
    public final Set<Integer> trackTypes;

    public EditSequenceBuilder(Set<Integer> trackTypes) {
        this.trackTypes = trackTypes;
    }

    public EditSequenceBuilder(EditedItem... items) {
        this.trackTypes = Collections.emptySet();
        this.items.addAll(Arrays.asList(items));
    }
}
