/*
 * Holds three lazily built providers, each created on first access to its Lazy: two from
 * SegmentRefreshCallback selectors and one from ServiceRegistryFactory.
 */
package com.appodeal.ads.services;

import com.appodeal.ads.SegmentRefreshCallback;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ServiceRegistryHolder {
    public static final Lazy firstProvider = LazyKt.lazy(new SegmentRefreshCallback(28));
    public static final Lazy secondProvider = LazyKt.lazy(new SegmentRefreshCallback(29));
    public static final Lazy thirdProvider = LazyKt.lazy(new ServiceRegistryFactory(0));
}
