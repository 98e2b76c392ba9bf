package ads.listeners;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The countdown role (opcode 4) of the merged dispatch3.MultiTaskRunnable that CompositeAdListener.executeOnMain hands
 * to each of its listeners: the counter is shared, so the task runs once every listener has run this (with a count of
 * zero or less, on the first run).
 */
public final class ListenerCountdown implements Runnable {
    public final Runnable task;
    public final AtomicInteger remaining;

    public ListenerCountdown(int count, Runnable task) {
        this.task = task;
        this.remaining = new AtomicInteger(count);
    }

    @Override
    public final void run() {
        if (remaining.decrementAndGet() <= 0) {
            task.run();
        }
    }
}
