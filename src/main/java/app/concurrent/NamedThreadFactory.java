/*
 * Creates worker threads whose names combine the given name, a pool number taken from a static
 * counter shared by all factories, and a per-factory thread number. Each thread is non-daemon,
 * runs at normal priority, and gets its own uncaught-exception handler.
 */
package app.concurrent;

import app.ui6.StringHelpers;
import errors.ThreadExceptionHandler;
import threading.WorkerThread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {


    public final static AtomicInteger poolNumber = new AtomicInteger(1);

    public final String namePrefix;

    public final int priority;


    public NamedThreadFactory(String name) {
        this.namePrefix =
                StringHelpers.newBuilderConcat(name, "-pool-")
                        .append(poolNumber.getAndIncrement())
                        .append("-thread-").toString();

        priority = Thread.NORM_PRIORITY;
    }


    @Override
    public Thread newThread(Runnable r) {
        // The thread number comes from getAndIncrement on the inherited AtomicLong value, so the
        // first thread from each factory gets 0 after the prefix's "-thread-", the next 1, and so
        // on.
        final Thread t = new WorkerThread(3, namePrefix + getAndIncrement(), r);
        t.setDaemon(false);

        t.setUncaughtExceptionHandler(new ThreadExceptionHandler(1));
        t.setPriority(priority);

        return t;
    }

}
