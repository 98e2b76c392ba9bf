/*
 * Builds, once at class load, a main-looper Handler and a small background pool whose single core
 * thread also ends after 30 idle seconds.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.loader.content.f_2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TaskExecutors {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final ThreadPoolExecutor backgroundExecutor;

    static {
        f_2 factory = new f_2(5);
        DiscardRejectedHandler rejectedHandler = new DiscardRejectedHandler();
        // One running thread, five queued items and a second thread give room for 7 tasks; an 8th
        // that arrives while all are busy goes to the rejection handler and is dropped.
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(5);
        // core=1, max=2, keepAlive=30s, queue capacity=5
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                1, 2, 30L, TimeUnit.SECONDS, queue, factory, rejectedHandler);
        executor.allowCoreThreadTimeOut(true);
        backgroundExecutor = executor;
    }
}
