// Stand-in for a video processor's merged listener task (listener.ListenerTask), written nowhere: kinds 0 and 1 tell
// its owner's listener that processing was enabled or disabled (app.cache.TaskHolder.setEnabled); no listener here.
package listener;

public final class ListenerTask implements Runnable {
    public final Object owner;
    public final int kind;

    public ListenerTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
