/*
 * Saves the state of ChoiceClickListener.process across a suspension. Resuming stores the result,
 * sets the top bit of state and re-enters process with null and this object.
 */
package app.overlay2;

import suspending.Continuation2;

public final class ContinuationH extends Continuation2 {
    public ChoiceClickListener item;
    public AdController owner;
    public Object result;
    public int state;
    public final ChoiceClickListener outer;

    public ContinuationH(final ChoiceClickListener this$0, final Continuation2 continuation2) {
        super(continuation2);
        this.outer = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.outer.process(null, (Continuation2)this);
    }
}
