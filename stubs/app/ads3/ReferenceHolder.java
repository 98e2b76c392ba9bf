// Stand-in for an image loading library's weak reference to an active resource (the library's own is package-private):
// the key of the resource it refers to.
package app.ads3;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class ReferenceHolder extends WeakReference<Object> {
    public final Object key;

    public ReferenceHolder(Object key, Object resource, ReferenceQueue<Object> queue) {
        super(resource, queue);
        this.key = key;
    }
}
