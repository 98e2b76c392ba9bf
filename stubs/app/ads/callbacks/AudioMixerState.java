// Stand-in for an image loading library's table of active resources (the library's own is package-private): its
// reference queue, which the cleaner thread (ads.DispatchRunnable kind 9) drains, and the step that drops a
// collected resource's entry.
package app.ads.callbacks;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

import app.ads3.ReferenceHolder;

public class AudioMixerState {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    public final Map<Object, ReferenceHolder> active = new HashMap<>();

    /** Drops the entry of a resource whose reference was collected. */
    public synchronized void processReference(ReferenceHolder reference) {
        if (active.get(reference.key) == reference) {
            active.remove(reference.key);
        }
    }
}
