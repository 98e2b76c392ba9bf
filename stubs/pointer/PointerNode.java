// Stand-in for Compose UI's pointer hit-test node under the app's merged name (a library internal): its modifier
// node's attachment, its pointer ids and the passes app.livestream.callbacks.MultiTypeCallback runs; no
// pointer input is dispatched here.
package pointer;

import java.util.ArrayList;
import java.util.List;

import collection.LongSparseMap;
import events.PointerEvent;
import layout.Coordinates;

public class PointerNode {
    public static class ModifierNode {
        public boolean isAttached;
    }

    public final ModifierNode modifierNode = new ModifierNode();
    public final List<Long> pointerIds = new ArrayList<>();

    public boolean dispatchMainPass(LongSparseMap changes, Coordinates coordinates, PointerEvent event, boolean inBounds) {
        return false;
    }

    public void markRemoved() {
    }

    public void removeDetached() {
    }
}
