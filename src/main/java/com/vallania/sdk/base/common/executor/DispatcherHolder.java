/*
 * Holds the single shared DelegateCallback through which ThreadSwitcher posts its results.
 */
package com.vallania.sdk.base.common.executor;

/**
 * 持有统一的回调分发器。
 */
public abstract class DispatcherHolder {
    public static final DelegateCallback dispatcher = new DelegateCallback();
}
