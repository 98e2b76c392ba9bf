/*
 * Holds shared HTTP client defaults: a client factory and a base URL that callers set, and one
 * value built lazily.
 */
package com.moloco.sdk.acm.http;

import client.HttpClientFactory;

import com.appodeal.ads.services.j_2;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class HttpDefaults {
    public static HttpClientFactory clientFactory;
    /**
     * Built by j_2 with argument 20 the first time the Lazy is read, then reused.
     */
    public static final Lazy lazyDefaults = LazyKt.lazy(new j_2(20));
    public static String baseUrl;
}
