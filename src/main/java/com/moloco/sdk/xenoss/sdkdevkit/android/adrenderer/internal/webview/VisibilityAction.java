/*
 * Gate for a zero-argument action: each invoke reads the current value of visibleFlow and calls
 * action only when that value is true, then returns Unit. Every variant behaves this way.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Runs the wrapped action only while the flow reports {@code true}.
 */
public final class VisibilityAction implements Function0 {
    public final int variant;
    public final MutableStateFlow visibleFlow;
    public final Function0 action;

    public VisibilityAction(MutableStateFlow visibleFlow, Function0 action, int variant) {
        this.variant = variant;
        this.visibleFlow = visibleFlow;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The flow must hold a non-null Boolean. A null value throws NullPointerException
                // on unboxing, and any other type throws ClassCastException. The value is read at
                // call time, so a later change to true does not replay a skipped action.
                if (((Boolean) this.visibleFlow.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                if (((Boolean) this.visibleFlow.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                if (((Boolean) this.visibleFlow.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            default:
                {
                    float size = WebViewAdComposables.defaultSize;
                    if (((Boolean) this.visibleFlow.getValue()).booleanValue()) {
                        this.action.invoke();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
