// Stand-in for media3 Transformer's edited item sequence under a project name (media3-transformer is not served): its items.
package transform;

import java.util.ArrayList;
import java.util.List;

public final class EditSequence {
    public final List<Object> items;
    public final java.util.Set<Integer> trackTypes;

    public EditSequence(EditSequenceBuilder builder) {
        this.items = new ArrayList<>(builder.items);
        this.trackTypes = builder.trackTypes;
    }
}
