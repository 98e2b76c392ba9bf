/*
 * Carries label, result and two working references for process on owner. Each invokeSuspend
 * records the result and calls owner.process again with this object.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.EventHandler;

import kotlin.coroutines.Continuation;

public final class RenderContinuation extends r50.c_2 {
    public int label; public Object result;
    public AdRequestSupplier renderer; public EventHandler eventHandler;
    public final AdRequestSupplier owner;
    public RenderContinuation(AdRequestSupplier owner, Continuation continuation) { super(continuation); this.owner = owner; }
    @Override
    public final Object invokeSuspend(Object result) {
        // Sets the top bit of label and keeps its lower bits, so label 1 becomes 0x80000001. The
        // first argument passed to process is null.
        this.result = result; this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
