// Stand-in for Sentry's log batch processor under a compiled name (its queue, lock and flush steps are private in
// io.sentry.logger.LoggerBatchProcessor): the flush loop app.tasks3.SwitchableRunnable's last kind runs sends batches
// of up to 100 queued entries (a), then, under the lock (g), schedules another flush while entries are left (b).
package io.sentry.logger;

import io.sentry.util.AutoClosableReentrantLock;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class c_2 {
    public final Queue<Object> d = new ConcurrentLinkedQueue<>();
    public final AutoClosableReentrantLock g = new AutoClosableReentrantLock();
    public final AtomicBoolean scheduled = new AtomicBoolean();

    /** Takes one batch (up to 100 entries) off the queue; no client sends it here. */
    public void a() {
        for (int i = 0; i < 100 && d.poll() != null; i++) {
        }
    }

    /** Marks a flush as scheduled (forced or not). */
    public void b(boolean force) {
        scheduled.set(true);
    }
}
