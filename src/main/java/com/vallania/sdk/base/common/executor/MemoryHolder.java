/*
 * Process-wide cache of device memory in MB, shared by ExecutorConfig and ExecutorManager.
 */
package com.vallania.sdk.base.common.executor;

public abstract class MemoryHolder {
    // 设备内存（MB），未获取时为 -1
    public static long memoryMb = -1;
}
