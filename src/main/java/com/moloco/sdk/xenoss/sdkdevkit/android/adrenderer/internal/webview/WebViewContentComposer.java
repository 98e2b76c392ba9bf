/*
 * Deferred call to WebViewAdComposables.WebViewAdScreen: the constructor captures the activity,
 * web view, flags, callbacks, content and state, and invoke replays them with the supplied
 * composer.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function2;

import t0.n_2;

public final class WebViewContentComposer implements Function2 {
    public final Activity activity;
    public final Function10 content;
    public final Function0 onClose;
    public final Function1 onEvent;
    public final Function0 onReady;
    public final int flags;
    public final AdRendererConfig state;
    public final WebView webView;

    public WebViewContentComposer(Activity activity, WebView webView, int flags, Function1 onEvent, Function0 onClose, Function10 content, AdRendererConfig state, Function0 onReady, int changed) {
        this.activity = activity;
        this.webView = webView;
        this.flags = flags;
        this.onEvent = onEvent;
        this.onClose = onClose;
        this.content = content;
        this.state = state;
        this.onReady = onReady;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // The argument order matches the constructor, and the trailing 12582913 is fixed rather
        // than taken from changed.
        WebViewAdComposables.WebViewAdScreen(this.activity, this.webView, this.flags, this.onEvent, this.onClose, this.content, this.state, this.onReady, (n_2) composer, 12582913);
        return Unit.INSTANCE;
    }
}
