// Stand-in for an SDK's merged callback runnable (callbacks.CallbackRunnable), written nowhere: kind 9 is the
// "unregistered" callback that app.cache.TaskHolder.unregister posts for its owner; no listener is attached here.
package callbacks;

public final class CallbackRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    /** Kind 18's result: the bitmap an image loader (image.RemoteImageLoader) downloaded, delivered on its handler. */
    public Object value;

    public CallbackRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public CallbackRunnable(int kind, Object owner, Object value) {
        this(owner, kind);
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 18) {
            ((image.RemoteImageLoader) owner).onLoaded((android.graphics.Bitmap) value);
        }
    }
}
