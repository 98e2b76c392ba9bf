// Stand-in for androidx.loader's load task under its compiled name (androidx.loader.content.a), whose background
// step app.cache.CallableTask (kind 1) runs: the "invoked" (f) and "cancelled" (e) flags, the loader it loads
// for (i) and the hand-over of the finished load's result (a), which it keeps.
package androidx.loader.content;

import java.util.concurrent.atomic.AtomicBoolean;

public class a {
    public final AtomicBoolean f = new AtomicBoolean();
    public final AtomicBoolean e = new AtomicBoolean();
    public final Loader i;
    public Object result;

    public a(Loader loader) {
        this.i = loader;
    }

    public void a(Object result) {
        this.result = result;
    }

    /** The loader's background load. */
    public interface Loader {
        Object onLoadInBackground();
    }
}
