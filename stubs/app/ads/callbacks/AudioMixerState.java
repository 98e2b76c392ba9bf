// Stand-in for an image loading library's table of active resources (the library's own is package-private): its
// reference queue, which the cleaner thread (ads.DispatchRunnable kind 9) drains, and the step that drops a
// collected resource's entry. Its kind 14 is the camera's GL filter pipeline (app.livestream.frame.LiveCameraPresenter
// extends it): the GL queue (app.gl.GlHandlerQueue) and the host overlay it draws.
package app.ads.callbacks;

import android.content.Context;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

import app.ads3.ReferenceHolder;
import app.gl.GlHandlerQueue;
import filter.AdResponseErrorListener;

public class AudioMixerState {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    public final Map<Object, ReferenceHolder> active = new HashMap<>();
    public Object glQueue;

    public AudioMixerState() {
    }

    /** Kind 14: the GL pipeline (a context's; it keeps no reference to it). */
    public AudioMixerState(Context context, int kind) {
        this.glQueue = new GlHandlerQueue();
    }

    /** The host overlay is swapped on the GL thread: the old one's program goes, the new one is linked. */
    public void attachHost(AdResponseErrorListener host) {
        GlHandlerQueue queue = (GlHandlerQueue) glQueue;
        queue.post(() -> {
            AdResponseErrorListener previous = queue.getHost();
            if (previous != null && previous != host) {
                previous.release();
            }
            queue.setHost(host);
            host.setup();
        });
    }

    /** How many times the state was moved on (app.tasks3.SwitchableRunnable kind 6, which then wakes its waiter). */
    public int version;

    public void update() {
        version++;
    }

    /** Drops the entry of a resource whose reference was collected. */
    public synchronized void processReference(ReferenceHolder reference) {
        if (active.get(reference.key) == reference) {
            active.remove(reference.key);
        }
    }
}
