/*
 * Keeps the saved locals of AdController.continueStep between suspensions and re-enters that
 * method when resumed.
 */
package app.overlay2;

import app.core.ListBundle;
import app.core.ListSlot;
import steps.Callback2;
import steps.Stepper;
import suspending.Continuation2;

public final class ContinuationD extends Continuation2 {
    public Object token;
    public AdController owner;
    public Callback2 callback;
    public ListSlot model;
    public ListBundle item;
    public Stepper target;
    public int index;
    public Object result;
    public int state;
    public final AdController outer;

    public ContinuationD(final AdController this$0, final Continuation2 continuation2) {
        super(continuation2);
        this.outer = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // The resume value is stored and the sign bit of state is set, keeping the lower bits,
        // before continueStep is called with nulls and this object.
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.outer.continueStep(null, null, null, null, null, this);
    }
}
