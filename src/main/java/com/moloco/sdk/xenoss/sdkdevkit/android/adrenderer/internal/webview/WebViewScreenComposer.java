/*
 * Lays out a web-view ad screen in two layers chosen by variant. Any variant other than 0 wraps a
 * new variant-0 copy of itself, built from the same fields, in AdRendererTheme.Theme. Variant 0
 * does the work: it keeps a VisibilityTracker, the Flow that tracker observes for the web view,
 * and a holder seeded from the visibility flow across calls. It then runs a VisibilityEffect over
 * the holder and flow, asks content for the inner Function11, and passes everything to
 * WebViewAdComposables.WebViewWithPrivacyLink.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import com.moloco.sdk.service_locator.ServiceLocator;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.VisibilityTracker;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.AdRendererTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;

import m50.t_2;

import t0.m_2;
import t0.n_2;
import t0.p0;
import t0.r_2;
import t0.u0_2;

import t2.e_2;

public final class WebViewScreenComposer implements Function2 {
    public final int variant;
    public final Function2 content;
    public final int flags;
    public final Function0 onClose;
    public final Function1 onEvent;
    public final Function0 onReady;
    public final AdRendererConfig state;
    public final e_2 style;
    public final long timeoutMillis;
    public final boolean visible;
    public final WebView webView;
    public final MutableStateFlow visibility;

    public WebViewScreenComposer(WebView webView, MutableStateFlow visibility, int flags, Function1 onEvent, Function0 onClose, Function0 onReady, long timeoutMillis, Function2 content, AdRendererConfig state, e_2 style, boolean visible, int variant) {
        this.variant = variant;
        this.webView = webView;
        this.visibility = visibility;
        this.flags = flags;
        this.onEvent = onEvent;
        this.onClose = onClose;
        this.onReady = onReady;
        this.timeoutMillis = timeoutMillis;
        this.content = content;
        this.state = state;
        this.style = style;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                {
                    n_2 composer = (n_2) composerArg;
                    r_2 composerImpl;
                    // When the low two bits of changed equal 2 and A() returns true, only N is
                    // called and nothing below runs. A value of 2 reaches the A() check, while 0
                    // or 1 always renders.
                    if ((((Number) changedArg).intValue() & 3) == 2 && (composerImpl = (r_2) composer).A()) {
                        composerImpl.N();
                    } else {
                        r_2 groupComposer = (r_2) composer;
                        groupComposer.T(1335699884);
                        // The tracker is created once: a new VisibilityTracker is made and handed
                        // to c0 only when J returns m_2.a. Later calls reuse the tracker that J
                        // returns.
                        Object tracker = groupComposer.J();
                        p0 empty = m_2.a;
                        if (tracker == empty) {
                            t_2 locator = ServiceLocator.instance;
                            tracker = new VisibilityTracker();
                            groupComposer.c0(tracker);
                        }
                        VisibilityTracker visibilityTracker = (VisibilityTracker) tracker;
                        groupComposer.r(false);
                        groupComposer.T(1335704710);
                        WebView webView = this.webView;
                        boolean webViewChanged = groupComposer.f(webView);
                        Object visibilityEvents = groupComposer.J();
                        // Keyed on the web view. If f reports that webView changed, observe is
                        // called again so the flow follows the new view. Otherwise the earlier
                        // flow is reused.
                        if (webViewChanged || visibilityEvents == empty) {
                            visibilityEvents = visibilityTracker.observe(webView);
                            groupComposer.c0(visibilityEvents);
                        }
                        Flow flow = (Flow) visibilityEvents;
                        groupComposer.r(false);
                        groupComposer.T(1335709359);
                        Object holder = groupComposer.J();
                        MutableStateFlow visibility = this.visibility;
                        // Created only on the first run, so the holder takes the value visibility
                        // has at that moment. Later values of visibility are not copied in by this
                        // step.
                        if (holder == empty) {
                            holder = t0.d_2.G(visibility.getValue());
                            groupComposer.c0(holder);
                        }
                        u0_2 scopeHolder = (u0_2) holder;
                        groupComposer.r(false);
                        Unit unit = Unit.INSTANCE;
                        groupComposer.T(1335713196);
                        boolean changed = groupComposer.f(scopeHolder) | groupComposer.f(visibility);
                        Object effect = groupComposer.J();
                        // A new VisibilityEffect is built whenever the holder or the visibility
                        // flow differs from the previous call. It is then passed with the Unit key
                        // to t0.d_2.e.
                        if (changed || effect == empty) {
                            effect = new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.VisibilityEffect(scopeHolder, visibility, null, 20);
                            groupComposer.c0(effect);
                        }
                        Function2 effectBlock = (Function2) effect;
                        groupComposer.r(false);
                        t0.d_2.e(unit, effectBlock, groupComposer);
                        // content is called with the composer and 0 and must return a Function11,
                        // or the cast throws ClassCastException. style.b becomes the density
                        // argument, options goes in as null, and 384 is the trailing value.
                        Function11 function11 = (Function11) this.content.invoke(groupComposer, 0);
                        float density = this.style.b;
                        WebViewAdComposables.WebViewWithPrivacyLink(this.webView, this.flags, scopeHolder, this.onEvent, this.onClose, this.onReady, null, this.timeoutMillis, function11, this.state, density, this.visible, flow, groupComposer, 384);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    n_2 composer = (n_2) composerArg;
                    r_2 composerImpl;
                    if ((((Number) changedArg).intValue() & 3) == 2 && (composerImpl = (r_2) composer).A()) {
                        composerImpl.N();
                    } else {
                        boolean visible = this.visible;
                        // The inner instance gets variant 0, so the themed content runs the branch
                        // above rather than this one. Passing any other variant would wrap the
                        // theme again on each call.
                        AdRendererTheme.Theme(false, b1.q_2.b(-101529568, new WebViewScreenComposer(this.webView, this.visibility, this.flags, this.onEvent, this.onClose, this.onReady, this.timeoutMillis, this.content, this.state, this.style, visible, 0), composer), composer, 48);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
