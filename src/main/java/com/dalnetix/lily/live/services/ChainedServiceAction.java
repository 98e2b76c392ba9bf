/*
 * Wraps an action so that the target panel's overlay is removed first and the action runs
 * afterwards, returning Unit as a Kotlin no-argument function.
 */
package com.dalnetix.lily.live.services;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChainedServiceAction implements Function0 {
    public final int mode;
    public final OverlayListPanel target;
    public final Function0 action;

    public ChainedServiceAction(OverlayListPanel target, Function0 action, int mode) {
        this.mode = mode;
        this.target = target;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Both modes run the same steps in the same order, so mode has no effect on behavior.
        switch (this.mode) {
            case 0: {
                OverlayListPanel target = this.target;
                target.removeOverlay();
                this.action.invoke();
                return Unit.INSTANCE;
            }
            default: {
                OverlayListPanel target2 = this.target;
                target2.removeOverlay();
                this.action.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
