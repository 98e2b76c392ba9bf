/*
 * Holds the paused state of a multi-step suspend call on AdController. Its fields keep the locals
 * between steps, and resuming re-enters AdController.key with this object.
 */
package app.overlay2;

import app.core.ListBundle;
import app.core.ListSlot;
import image.fetch.SourceResult;
import steps.Callback2;
import steps.Stepper;
import suspending.Continuation2;

public final class ContinuationB extends Continuation2 {
    public Object token;
    public AdController owner;
    public Callback2 callback;
    public SourceResult source;
    public ListSlot model;
    public ListBundle item;
    public Stepper target;
    public int index;
    public Object result;
    public int state;
    public final AdController outer;

    public ContinuationB(final AdController this$0, final Continuation2 continuation2) {
        super(continuation2);
        this.outer = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit of state while keeping its lower bits, then passes this object back to
        // key, with null for every other argument.
        this.state |= Integer.MIN_VALUE;
        return AdController.key(this.outer, null, null, null, null, null, null, this);
    }
}
