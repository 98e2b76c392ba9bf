/*
 * Stores thirteen inputs for WebViewAdComposables.WebViewWithPrivacyLink. When invoked with a
 * composer, it forwards them unchanged in constructor order, followed by the composer and a fixed
 * value.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererConfig;

import f1.m_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import t0.n_2;
import t0.u0_2;

public final class WebViewFlowComposer implements Function2 {
    public final boolean visible;
    public final Function11 content;
    public final float density;
    public final Flow events;
    public final int flags;
    public final u0_2 config;
    public final Function1 onEvent;
    public final Function0 onClose;
    public final Function0 onReady;
    public final m_2 options;
    public final long timeoutMillis;
    public final AdRendererConfig state;
    public final WebView webView;

    public WebViewFlowComposer(WebView webView, int flags, u0_2 config, Function1 onEvent, Function0 onClose, Function0 onReady, m_2 options, long timeoutMillis, Function11 content, AdRendererConfig state, float density, boolean visible, Flow events, int changed) {
        this.webView = webView;
        this.flags = flags;
        this.config = config;
        this.onEvent = onEvent;
        this.onClose = onClose;
        this.onReady = onReady;
        this.options = options;
        this.timeoutMillis = timeoutMillis;
        this.content = content;
        this.state = state;
        this.density = density;
        this.visible = visible;
        this.events = events;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // Differs from the direct call in WebViewScreenComposer in two ways. It passes the stored
        // options where that call passes null, and it passes 385 instead of 384 as the trailing
        // value. The composer must be an n_2 or the cast throws.
        WebViewAdComposables.WebViewWithPrivacyLink(this.webView, this.flags, this.config, this.onEvent, this.onClose, this.onReady, this.options, this.timeoutMillis, this.content, this.state, this.density, this.visible, this.events, (n_2) composer, 385);
        return Unit.INSTANCE;
    }
}
