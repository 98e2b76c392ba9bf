/*
 * Holds one shared ComposableCache wrapping ActivityCameraLiveBinding.content, created once when
 * the class loads.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import app.compose.runtime.ComposableCache;

public abstract class NativeComposableCache {
    public static final ComposableCache cachedLambda = new ComposableCache(1019496058, ActivityCameraLiveBinding.content, false);
}
