/*
 * Immutable snapshot of thread counts and queue capacities for the five bounded pools that
 * ExecutorManager builds. fromSetting copies them from ExecutorSettings, or, when scaling by
 * memory, derives the core-request and IO thread counts from CPU cores plus a memory bonus. Device
 * memory is read at most once into MemoryHolder and reused by later calls.
 */
package com.vallania.sdk.base.common.executor;

import com.vallania.sdk.base.common.AppContextHolder;
import com.vallania.sdk.base.common.setting.model.config.ExecutorSettings;
import com.vallania.sdk.base.common.util.MemoryUtils;

/**
 * 线程池配置快照
 * 从 ExecutorSettings 构造，ExecutorManager 消费
 */
public final class ExecutorConfig {
    public final int coreReqThreads;
    public final int workThreads;
    public final int priorityThreads;
    public final int ioThreads;
    public final int coreReqQueue;
    public final int workQueue;
    public final int priorityQueue;
    public final int ioQueue;
    public final int componentThreads;
    public final int componentQueue;

    public ExecutorConfig(int coreReqThreads, int workThreads, int priorityThreads, int ioThreads,
                          int coreReqQueue, int workQueue, int priorityQueue, int ioQueue,int componentThreads, int componentQueue) {
        this.coreReqThreads = coreReqThreads;
        this.workThreads = workThreads;
        this.priorityThreads = priorityThreads;
        this.ioThreads = ioThreads;
        this.coreReqQueue = coreReqQueue;
        this.workQueue = workQueue;
        this.priorityQueue = priorityQueue;
        this.ioQueue = ioQueue;
        this.componentThreads = componentThreads;
        this.componentQueue = componentQueue;
    }

    /**
     * 从 Settings 映射
     * 开启 scaleByMemory 时按内存档位计算核心请求与 IO 线程数
     */
    public static ExecutorConfig fromSetting(final ExecutorSettings settings) {
        // Only the two thread counts scale, as multiplier times focus threads; all queue sizes and
        // the other counts still come from settings.
        if (settings.scaleByMemory) {
            // Zero or less means memory has not been read yet (MemoryHolder starts at -1), so the
            // lookup repeats until a positive value is cached.
            if (MemoryHolder.memoryMb <= 0) {
                MemoryHolder.memoryMb = MemoryUtils.getMemoryMb(AppContextHolder.getInstance().getContext());
            }
            return new ExecutorConfig(
                    settings.coreReqMultiplier * calculateFocusThreads(), settings.workThreads, settings.priorityThreads, settings.ioMultiplier * calculateFocusThreads(),
                    settings.coreReqQueue, settings.workQueue, settings.priorityQueue, settings.ioQueue,
                    settings.componentThreads,settings.componentQueue
            );
        }
        return new ExecutorConfig(
                settings.coreReqThreads, settings.workThreads, settings.priorityThreads, settings.ioThreads,
                settings.coreReqQueue, settings.workQueue, settings.priorityQueue, settings.ioQueue,
                settings.componentThreads,settings.componentQueue
        );
    }

    /**
     * Returns max(4, available processors) plus a bonus stepped by memory in MB. For example, 8
     * cores and 5000 MB give 8 + 6 = 14, and a multiplier of 2 then yields 28 threads. Unknown
     * memory adds nothing, and a 2-core device still counts as 4.
     */
    private static int calculateFocusThreads() {
        final int cpuCores = Math.max(4, Runtime.getRuntime().availableProcessors());
        final int memBonus;
        if (MemoryHolder.memoryMb <= 0) {
            memBonus = 0;
        } else if (MemoryHolder.memoryMb <= 1800) {
            memBonus = 0;
        } else if (MemoryHolder.memoryMb <= 3072) {
            memBonus = 2;
        } else if (MemoryHolder.memoryMb <= 4096) {
            memBonus = 4;
        } else if (MemoryHolder.memoryMb <= 6144) {
            memBonus = 6;
        } else if (MemoryHolder.memoryMb <= 8192) {
            memBonus = 8;
        } else if (MemoryHolder.memoryMb <= 12288) {
            memBonus = 10;
        } else {
            memBonus = 12;
        }
        return cpuCores + memBonus;
    }
}
