/*
 * Exposes one lazily created provider whose SegmentRefreshCallback initializer runs once.
 */
package com.appodeal.ads.services;

import com.appodeal.ads.SegmentRefreshCallback;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ServicesDependencies {
    public static final Lazy provider = LazyKt.lazy(new SegmentRefreshCallback(25));
}
