/*
 * Composable body that chooses output by the runtime type of the current AdState. Loading, ready
 * and null show nothing, a message shows its text, and the interactive state shows a factory built
 * from the eight captured values. Those values are used only in the interactive branch, where they
 * both build the factory and decide when it is rebuilt. Each branch calls T with its own key and
 * pairs it with r(false) before it returns or throws.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdInteractive;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdLoading;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdMessage;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdReady;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdState;

import io.bidmachine.g2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.MutableStateFlow;

import t0.n_2;
import t0.r_2;

public final class AdStateContentRenderer implements Function3 {
    public final Function10 content;
    public final WebView webView;
    public final int flags;
    public final MutableStateFlow stateFlow;
    public final Function1 onEvent;
    public final Function0 onClose;
    public final Function0 onReady;
    public final AdRendererConfig state;

    public AdStateContentRenderer(Function10 content, WebView webView, int flags, MutableStateFlow stateFlow, Function1 onEvent, AdRendererConfig state, Function0 onClose, Function0 onReady) {
        this.content = content;
        this.webView = webView;
        this.flags = flags;
        this.stateFlow = stateFlow;
        this.onEvent = onEvent;
        this.onClose = onClose;
        this.onReady = onReady;
        this.state = state;
    }

    @Override
    public final Object invoke(Object stateArg, Object composerArg, Object changedArg) {
        AdState adState = (AdState) stateArg;
        n_2 composer = (n_2) composerArg;
        int intValue = ((Number) changedArg).intValue();
        r_2 composerImpl;
        // When the bits in mask 6 of the flags are clear, 4 or 2 is merged in, depending on
        // f(adState). Only if the result masked with 0x13 equals 18 and A() returns true is N
        // called and nothing emitted. Example: flags 0 with f false give 2, and 2 & 0x13 = 2, so
        // the state renders. Flags 18 stay 18 and reach the A() check.
        if ((((intValue & 6) == 0 ? intValue | (((r_2) composer).f(adState) ? 4 : 2) : intValue) & 0x13) == 18
                && (composerImpl = (r_2) composer).A()) {
            composerImpl.N();
        } else if (adState instanceof AdLoading) {
            r_2 groupComposer = (r_2) composer;
            groupComposer.T(1827067735);
            groupComposer.r(false);
        } else if (adState instanceof AdReady) {
            r_2 groupComposer = (r_2) composer;
            groupComposer.T(1827130231);
            groupComposer.r(false);
        } else if (adState instanceof AdMessage) {
            r_2 groupComposer = (r_2) composer;
            groupComposer.T(-1880720211);
            g2_2.f(((AdMessage) adState).text, null, null, androidx.compose.foundation.layout.c_2.b, groupComposer, 3504);
            groupComposer.r(false);
        } else if (adState instanceof AdInteractive) {
            r_2 groupComposer = (r_2) composer;
            groupComposer.T(-1880710707);
            // These two T calls are matched by two r(false) calls, one before w2.k_2.b and one
            // after it.
            groupComposer.T(-1880709272);
            // Uses | rather than ||, so f or d runs on all eight values every time. A change in
            // any of them, or J returning t0.m_2.a, builds a new FullscreenAdContent and hands it
            // to c0. Otherwise the instance returned by J is reused.
            boolean changed = groupComposer.f(this.content) | groupComposer.f(this.webView) | groupComposer.d(this.flags) | groupComposer.f(this.stateFlow) | groupComposer.f(this.onEvent) | groupComposer.f(this.onClose) | groupComposer.f(this.onReady) | groupComposer.f(this.state);
            Object remembered = groupComposer.J();
            if (changed || remembered == t0.m_2.a) {
                FullscreenAdContent fullscreenAdContent = new FullscreenAdContent(this.content, this.webView, this.flags, this.stateFlow, this.onEvent, this.state, this.onClose, this.onReady);
                groupComposer.c0(fullscreenAdContent);
                remembered = fullscreenAdContent;
            }
            Function1 factory = (Function1) remembered;
            groupComposer.r(false);
            w2.k_2.b(factory, null, null, groupComposer, 0, 6);
            groupComposer.r(false);
        } else {
            // A non-null AdState of any other subtype closes its branch and then throws
            // m50.n_2(0). Only null reaches the empty branch below, so adding an AdState subtype
            // without a branch here makes rendering throw.
            if (adState != null) {
                r_2 groupComposer = (r_2) composer;
                groupComposer.T(-1880725732);
                groupComposer.r(false);
                throw new m50.n_2(0);
            }
            r_2 groupComposer = (r_2) composer;
            groupComposer.T(1828380771);
            groupComposer.r(false);
        }
        return Unit.INSTANCE;
    }
}
