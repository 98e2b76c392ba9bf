/*
 * Gives the cached composable from NativeComposableCache a second static name; reading it loads
 * that class first.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import app.compose.runtime.ComposableCache;

public abstract class NativeComposableHolder {
    public static final ComposableCache cachedContent = NativeComposableCache.cachedLambda;
}
