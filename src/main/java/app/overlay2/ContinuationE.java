/*
 * Saves the state of AdController.continueWith while it is suspended. On resume it stores the
 * result, sets the sign bit of state and calls continueWith again with a null first argument and
 * itself.
 */
package app.overlay2;

import suspending.Continuation2;

public final class ContinuationE extends Continuation2 {
    public ChoiceClickListener item;
    public AdController owner;
    public Object result;
    public int state;
    public final AdController outer;

    public ContinuationE(final AdController this$0, final Continuation2 continuation2) {
        super(continuation2);
        this.outer = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.outer.continueWith(null, (Continuation2)this);
    }
}
