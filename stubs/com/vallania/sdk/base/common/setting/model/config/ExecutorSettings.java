// Stand-in for the Vallania ad SDK's thread pool settings (an obfuscated SDK class that can't be had): the sizes
// ExecutorConfig reads; no settings are fetched here, so all stay zero.
package com.vallania.sdk.base.common.setting.model.config;

public final class ExecutorSettings {
    public boolean scaleByMemory;
    public int coreReqMultiplier;
    public int ioMultiplier;
    public int coreReqThreads;
    public int workThreads;
    public int priorityThreads;
    public int ioThreads;
    public int componentThreads;
    public int coreReqQueue;
    public int workQueue;
    public int priorityQueue;
    public int ioQueue;
    public int componentQueue;
}
