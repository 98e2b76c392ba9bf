/*
 * Holds one lazily built value, created by j_2 with argument 24 on first read.
 */
package com.moloco.sdk.internal.ortb;

import com.appodeal.ads.services.j_2;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class OrtbDefaults {
    public static final Lazy ortbDefaults = LazyKt.lazy(new j_2(24));
}
