// Stand-in for an SDK's merged callback runnable (callbacks.CallbackRunnable), written nowhere: kind 9 is the
// "unregistered" callback that app.cache.TaskHolder.unregister posts for its owner; no listener is attached here.
package callbacks;

public final class CallbackRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public CallbackRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
