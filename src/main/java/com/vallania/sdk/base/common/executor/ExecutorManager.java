/*
 * Owns the SDK's worker pools and the entry points that hand tasks to them. initExecutors builds
 * the core-request, tracker, priority-tracker and IO pools, and the component pool on request,
 * from an ExecutorConfig under one lock. Each execute method calls it lazily with the default
 * config while its pool is still null, then submits the task and logs failures instead of
 * throwing. The light and component paths run work inline off the main thread and use a pool only
 * when called from the main looper.
 */
package com.vallania.sdk.base.common.executor;

import android.os.Looper;

import com.vallania.sdk.base.common.AppContextHolder;
import com.vallania.sdk.base.common.download.internal.DownloadTask;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.util.MemoryUtils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorManager {


    //--------------------------- Thread pool start ----------------------------//
    // 上报追踪线程池
    public static volatile ThreadPoolExecutor trackerExecutor;
    // 优先级线程池
    public static volatile ThreadPoolExecutor priorityTrackerExecutor;
    // 核心请求线程池
    public static volatile ThreadPoolExecutor coreReqExecutor;
    // 组件线程
    public static volatile ThreadPoolExecutor componentExecutor;
    // IO 请求线程
    public static volatile ThreadPoolExecutor ioExecutor;

    // 轻量执行线程
    public static final ExecutorService lightExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("maticoo-light"));

    // 恢复执行线程
    public static final ExecutorService recoveryExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("maticoo-recovery"));

    // 按名称缓存的单例调度器
    public static final ConcurrentHashMap<String, ScheduledExecutorService> schedulers = new ConcurrentHashMap<>();
	
    /**
     * Guards pool creation in initExecutors; the volatile pool fields are read without holding it.
     */
    public static final Object initLock = new Object();
    /**
     * Written last inside the lock, after every pool field is assigned, so a thread that reads
     * true through this volatile also sees those pools.
     */
    public static volatile boolean initialized = false;

    /**
     * Double-checked: the unlocked test skips the lock once setup is done, and the locked test
     * stops a racing caller from building the pools twice. With initComponent true neither test
     * returns, so each such call creates fresh core, tracker, priority and IO pools, while
     * createComponentExecutor keeps any existing component pool.
     */
    public static void initExecutors(final ExecutorConfig config, boolean initComponent) {
        if (initialized && !initComponent) return;
        synchronized (initLock) {
            if (initialized && !initComponent) return;

            // A null config falls back to buildDefaultConfig, which fetches device memory only
            // when initComponent is true.
            final ExecutorConfig cfg = (config != null) ? config : buildDefaultConfig(initComponent);

            if(initComponent){
                createComponentExecutor(cfg.componentThreads, cfg.componentThreads, cfg.componentQueue);
            }
            createCoreReqExecutor(cfg.coreReqThreads, cfg.coreReqThreads, cfg.coreReqQueue);

            // Fixed size (core equals max) with an ArrayBlockingQueue: once workQueue tasks are
            // waiting and every thread is busy, further tasks go to the rejection handler. A queue
            // size of zero or less makes the queue constructor throw.
            trackerExecutor = new ThreadPoolExecutor(
                    cfg.workThreads, cfg.workThreads,
                    60L, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(cfg.workQueue),
                    new NamedThreadFactory("maticoo-work"),
                    new TrackerRejectedHandler()
            );
            // Lets even core threads exit after 60 s idle, so an unused pool holds no threads.
            trackerExecutor.allowCoreThreadTimeOut(true);

            priorityTrackerExecutor = new ThreadPoolExecutor(
                    cfg.priorityThreads, cfg.priorityThreads,
                    60L, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(cfg.priorityQueue),
                    new NamedThreadFactory("maticoo-priority-track"),
                    new PriorityTrackerRejectedHandler()
            );
            priorityTrackerExecutor.allowCoreThreadTimeOut(true);

            createIoExecutor(cfg.ioThreads, cfg.ioThreads, cfg.ioQueue);

            initialized = true;
        }
    }

    /**
     * Uses the same memory bonus table as ExecutorConfig.calculateFocusThreads. Memory is fetched
     * here only when initComponent is true; otherwise a value cached earlier is used, and the
     * bonus is 0 while MemoryHolder is still -1. Example: 6 cores and 3000 MB give focusThreads 6
     * + 2 = 8, hence 16 core-request threads and 8 IO threads.
     */
    private static ExecutorConfig buildDefaultConfig(boolean initComponent) {
        if(initComponent) {
            if (MemoryHolder.memoryMb <= 0) {
                MemoryHolder.memoryMb = MemoryUtils.getMemoryMb(AppContextHolder.getInstance().getContext());
            }
        }
        final int cpuCores = Math.max(4, Runtime.getRuntime().availableProcessors());

        // 内存档位 → 焦点线程池加成
        final int memBonus;
        if (MemoryHolder.memoryMb <= 0) {
            memBonus = 0;
        } else if (MemoryHolder.memoryMb <= 1800) {       // < 1.8GB 低端机
            memBonus = 0;
        } else if (MemoryHolder.memoryMb <= 3072) {       // 2-3GB 中端
            memBonus = 2;
        } else if (MemoryHolder.memoryMb <= 4096) {       // 4GB
            memBonus = 4;
        } else if (MemoryHolder.memoryMb <= 6144) {       // 6GB
            memBonus = 6;
        } else if (MemoryHolder.memoryMb <= 8192) {       // 8GB
            memBonus = 8;
        } else if (MemoryHolder.memoryMb <= 12288) {      // 12GB
            memBonus = 10;
        } else {                                       // 16GB+ 旗舰/平板
            memBonus = 12;
        }

        final int focusThreads = cpuCores + memBonus;

        return new ExecutorConfig(
                focusThreads * 2,   // coreReqThreads：核心竞价
                8,                  // workThreads：上报追踪
                8,                  // priorityThreads：点击上报
                focusThreads,       // ioThreads：IO 请求
                256,                // coreReqQueue
                128,                // workQueue
                128,                // priorityQueue
                512,                // ioQueue
                8,                  // componentThreads：组件初始化
                256                 // componentQueue
        );
    }

    // ====== core/thread pool start ======
    public static void createCoreReqExecutor(int coreThread, int maximumPoolSize, int queueSize) {
        // Core equals max, so the pool never grows past coreThread; extra work waits in a queue of
        // queueSize, and overflow goes to CoreRejectedHandler.
        coreReqExecutor = new ThreadPoolExecutor(coreThread, maximumPoolSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(queueSize), new NamedThreadFactory("maticoo-core-req"));
        coreReqExecutor.allowCoreThreadTimeOut(true);
        coreReqExecutor.setRejectedExecutionHandler(new CoreRejectedHandler());
    }

    public static void createIoExecutor(int coreThread, int maximumPoolSize, int queueSize) {
        // Same fixed-size shape as the core-request pool, with IoRejectedHandler taking the
        // overflow.
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(queueSize);
        ioExecutor = new ThreadPoolExecutor(coreThread, maximumPoolSize, 60L, TimeUnit.SECONDS, queue, new NamedThreadFactory("maticoo-io"));
        ioExecutor.allowCoreThreadTimeOut(true);
        ioExecutor.setRejectedExecutionHandler(new IoRejectedHandler());
    }

    /**
     * Lazy fallback: a null pool triggers initExecutors with the default config. If the pool is
     * still null, the task is dropped after logging, and submission errors are logged rather than
     * rethrown.
     */
    public static void executePriorityTracker(CancelableRunnable runnable) {
        if (priorityTrackerExecutor == null) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "mPriorityTrackerExecutor is null");
            initExecutors(null,false);
        }
        if (priorityTrackerExecutor == null) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "executePriorityTracker no init");
            return ;
        }
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "executePriorityTracker");
        try {
            priorityTrackerExecutor.execute(runnable);
        } catch (Throwable t) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "mPriorityTrackerExecutor error", t);
        }
    }

    /**
     * Same lazy-init and logging pattern as executePriorityTracker, on the tracker pool.
     */
    public static void executeTracker(CancelableRunnable runnable) {
        if (trackerExecutor == null) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "mTrackerExecutor is null");
            initExecutors(null,false);
        }
        if (trackerExecutor == null) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "executeTracker no init");
            return;
        }
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "executeTracker");
        try {
            trackerExecutor.execute(runnable);
        } catch (Throwable t) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "mTrackerExecutor error", t);
        }
    }

    public static void executeRecovery(final Runnable runnable, final String name) {
        try {
            // recoveryExecutor has one thread and an unbounded queue, so recovery tasks run one at
            // a time in submission order.
            recoveryExecutor.execute(new TimedRunnable(runnable));
        } catch (Throwable t) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "mRecoveryExecutor error", t);
        }
    }
    // ====== core/thread pool end ======

    // ====== component/thread pool start ======
    public static void createComponentExecutor(int coreThread, int maximumPoolSize, int queueSize) {
        // Created only once: later calls, including those from repeated initExecutors, leave the
        // existing pool and its sizes unchanged. Idle threads exit after 10 s.
        if (componentExecutor == null) {
            componentExecutor = new ThreadPoolExecutor(
                    coreThread,
                    maximumPoolSize,
                    10,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(queueSize),
                    new NamedThreadFactory("maticoo-component")
            );
            componentExecutor.allowCoreThreadTimeOut(true);
            componentExecutor.setRejectedExecutionHandler(new ComponentRejectedHandler());
        }
    }

    /**
     * Same lazy-init pattern as executePriorityTracker, on the core-request pool.
     */
    public static void executeCoreReq(CancelableRunnable runnable) {
        if (coreReqExecutor == null) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "mCoreReqExecutor is null");
            initExecutors(null,false);
        }
        if (coreReqExecutor == null) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "executeCoreReq no init");
            return;
        }
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "executeCoreReq");
        try {
            coreReqExecutor.execute(runnable);
        } catch (Throwable t) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "mCoreReqExecutor error", t);
        }
    }

    /**
     * Returns false when the pool cannot be created or execute throws. A task refused by
     * IoRejectedHandler does not throw, so that case still returns true.
     */
    public static boolean executeIO(final Runnable runnable) {
        if (ioExecutor == null) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "mIOExecutor is null");
            initExecutors(null,false);
        }
        if (ioExecutor == null) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "executeIO no init");
            return false;
        }
        try {
            ioExecutor.execute(runnable);
        } catch (Throwable t) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "mIOExecutor error", t);
            return false;
        }
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "executeIO");
        return true;
    }

    /**
     * submit wraps the task in a FutureTask, so an exception inside it is held in the returned
     * Future, which is not kept, instead of reaching the thread's uncaught handler. A rejected
     * FutureTask is also not a CancelableRunnable.
     */
    public static void submitIO(final DownloadTask task) {
        if (ioExecutor == null) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "mIOExecutor is null");
            initExecutors(null,false);
        }
        if (ioExecutor == null) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "submitIO-Runnable no init");
            return;
        }
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "submitIO-Runnable");
        try {
            ioExecutor.submit(task);
        } catch (Throwable t) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "mIOExecutor error", t);
        }
    }

    public static void executeComponent(CancelableRunnable runnable, final String name) {
        try {
            // Only an initExecutors call with initComponent true creates the component pool; the
            // fallback here passes false.
            if (componentExecutor == null) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "mComponentExecutor is null");
                initExecutors(null,false);
            }
            if (componentExecutor == null) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "executeComponent no init");
                return;
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // 主线程上交给组件线程池执行，其他线程直接执行
                componentExecutor.execute(new TimedRunnable(runnable));
            } else {
                // Inline errors are caught here so they do not reach the outer catch, which runs
                // the task again.
                try {
                    new TimedRunnable(runnable).run();
                } catch (Throwable t) {
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "mComponentExecutor error", t);
                }
            }
        } catch (Throwable t) {
            // If anything above throws, for example while creating pools or submitting, the task
            // falls back to running on the current thread, even when that is the main thread.
            new TimedRunnable(runnable).run();
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "mComponentExecutor error", t);
        }
    }
    // ====== component/thread pool end ======

    public static boolean executeLight(Runnable runnable, final String name) {
        try {
            // Main-thread callers hand off to the single light thread, whose queue is unbounded;
            // other threads run the task inline, so false means the inline task or the hand-off
            // threw.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                lightExecutor.execute(new TimedRunnable(runnable));
            } else {
                new TimedRunnable(runnable).run();
            }
            return true;
        } catch (Throwable t) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "mLightExecutor error", t);
            return false;
        }
    }

    // ====== 获取 Track-Retry 单例调度器 ======
    public static ScheduledExecutorService getTrackRetryScheduler() {
        // Double-checked under the map's monitor: the first thread to find no live scheduler
        // creates one, and a scheduler that has been shut down is replaced rather than returned.
        final String name = "Track-Retry";
        ScheduledExecutorService executorService = schedulers.get(name);
        if (executorService == null || executorService.isShutdown()) {
            synchronized (schedulers) {
                executorService = schedulers.get(name);
                if (executorService == null || executorService.isShutdown()) {
                    executorService = Executors.newSingleThreadScheduledExecutor(
                            new NamedThreadFactory("vallania-sch-".concat(name)));
                    schedulers.put(name, executorService);
                }
            }
        }
        return executorService;
    }
}
