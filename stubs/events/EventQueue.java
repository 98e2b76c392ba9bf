// Stand-in for an SDK's event queue (events.EventQueue), written nowhere: runs what is posted to it, in order, on the
// thread that posts.
package events;

public final class EventQueue {
    public void post(Runnable runnable) {
        runnable.run();
    }
}
