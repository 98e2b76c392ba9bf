package com.moloco.sdk.internal.bidtoken;

import dispatch.AppDispatchers;

import scheduling.DispatcherHolder;
import scheduling.DispatcherType;

/**
 * Static holder for the shared dispatcher instance.
 */
public abstract class BidTokenHolder {
    public static final DispatcherHolder tokenProvider;

    static {
        // Touches the default dispatcher before the instance is read.
        DispatcherType defaultDispatcher = AppDispatchers.defaultDispatcher;
        tokenProvider = DispatcherHolder.instance;
    }
}
