/*
 * Creates daemon threads named prefix:pool-N-thread-M. N comes from a counter shared by every
 * factory, and M counts within one factory. Each thread gets an Analytics instance as its uncaught
 * exception handler.
 */
package com.vallania.sdk.base.common.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public static final AtomicInteger poolCounter = new AtomicInteger(1);
    /**
     * 线程名称前缀
     */
    public final String namePrefix;
    /**
     * 线程计数器
     */
    public final AtomicInteger threadCounter;

    public NamedThreadFactory(String prefix) {
        this.threadCounter = new AtomicInteger(1);
        this.namePrefix = prefix + ":pool-" + poolCounter.getAndIncrement() + "-thread-";
    }

    @Override
    public Thread newThread(Runnable runnable) {
        String name = namePrefix + threadCounter.getAndIncrement();
        Thread ret = new Thread(runnable, name);  
        // Daemon threads do not keep the JVM alive at exit.
        ret.setDaemon(true);
        ret.setUncaughtExceptionHandler(new Analytics());
        return ret;
    }
}
