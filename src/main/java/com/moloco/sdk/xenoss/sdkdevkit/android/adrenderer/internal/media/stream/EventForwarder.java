/*
 * Wraps a target as a one-argument function: invoke hands the incoming value to the target's e
 * method and returns Unit, whatever the variant is.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

import k60.q_2;
import k60.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Forwards every received value to the wrapped target.
 */
public final class EventForwarder implements Function1 {
    public final int variant;
    public final r_2 target;

    public EventForwarder(r_2 target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object event) {
        // Both branches cast target to q_2, so a target that is an r_2 but not a q_2 fails with
        // ClassCastException on the first invoke.
        switch (this.variant) {
            case 0:
                ((q_2) this.target).e(event);
                return Unit.INSTANCE;
            default:
                ((q_2) this.target).e(event);
                return Unit.INSTANCE;
        }
    }
}
