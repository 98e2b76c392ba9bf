/*
 * Holds one lazily created value, built by j_2 with argument 21 on first read.
 */
package com.moloco.sdk.acm.http;

import com.appodeal.ads.services.j_2;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class HttpLazyClient {
    public static final Lazy lazyClient = LazyKt.lazy(new j_2(21));
}
