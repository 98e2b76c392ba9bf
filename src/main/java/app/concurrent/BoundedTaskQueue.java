package app.concurrent;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Work queue that refuses tasks while its size has reached the capacity
 * and the pool can still grow, so the executor starts a new thread instead.
 */
public final class BoundedTaskQueue extends LinkedBlockingQueue<Runnable> {


    public final int capacity;

    /**
     * Set by the ManagedExecutor constructor. While it is null, every offer is accepted.
     */
    public volatile ManagedExecutor pool;


    public BoundedTaskQueue(int capacity) {
        this.capacity = capacity;
    }


    /**
     * Returns true if the element was added to this queue, else false
     */
    public boolean offerTask(Runnable r) {
        // Refusing while the pool can still grow makes ThreadPoolExecutor start a new thread. At
        // the maximum, tasks are queued.
        return capacity > size() || pool == null || pool.getPoolSize() >= pool.getMaximumPoolSize()
                ? super.offer(r) : false;
    }


    @Override
    public boolean offer(Runnable r) {
        return offerTask(r);
    }

}
