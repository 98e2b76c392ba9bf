/*
 * Holds one lazily created shared dependency, built on first access by a SegmentRefreshCallback
 * initializer.
 */
package com.appodeal.ads.regulator.shared;

import com.appodeal.ads.SegmentRefreshCallback;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class RegulatorSharedDependencies {
    public static final Lazy sharedDependency = LazyKt.lazy(new SegmentRefreshCallback(7));
}
