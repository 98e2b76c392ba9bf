/*
 * Captures eleven arguments for WebViewAdComposables.MraidAdContainerScreen so they can be run
 * later as a two-argument composable function. invoke passes them in the same order the
 * constructor takes them, then the composer and a fixed value.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function2;

import t0.n_2;

public final class WebViewAdContentComposer implements Function2 {
    public final Activity activity;
    public final AdViewModel ad;
    public final Function10 content;
    public final Function1 onEvent;
    public final Function0 onClose;
    public final Function0 onReady;
    public final int flags;
    public final AdRendererConfig state;
    public final Function11 header;
    public final Function11 footer;
    public final WebView webView;

    public WebViewAdContentComposer(Activity activity, AdViewModel ad, WebView webView, int flags, Function1 onEvent, Function0 onClose, Function10 content, AdRendererConfig state, Function11 header, Function11 footer, Function0 onReady, int changed) {
        this.activity = activity;
        this.ad = ad;
        this.webView = webView;
        this.flags = flags;
        this.onEvent = onEvent;
        this.onClose = onClose;
        this.content = content;
        this.state = state;
        this.header = header;
        this.footer = footer;
        this.onReady = onReady;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // The composer argument is cast to n_2, and the last argument is always 24577 rather than
        // anything derived from changed.
        WebViewAdComposables.MraidAdContainerScreen(this.activity, this.ad, this.webView, this.flags, this.onEvent, this.onClose, this.content, this.state, this.header, this.footer, this.onReady, (n_2) composer, 24577);
        return Unit.INSTANCE;
    }
}
