/*
 * Holds one shared value that ServiceFactory builds only when it is first read.
 */
package com.appodeal.consent.cache;

import com.appodeal.ads.services.ServiceFactory;

import m50.Lazy;
import m50.LazyKt;

public abstract class CacheHolder {
    public static final Lazy CACHE = LazyKt.lazy(new ServiceFactory(16));
}
