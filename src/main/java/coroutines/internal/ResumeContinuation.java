/*
 * Continuation frame that, on resume, stores the delivered value in input, sets the sign bit of
 * state, and calls owner.doSelect with itself.
 */
package coroutines.internal;

import continuations.Continuation2;

public final class ResumeContinuation extends Continuation2 {
    public final SuspendFrame2 owner;
    public SuspendFrame2 frame;
    public Object input;
    public int state;

    public ResumeContinuation(SuspendFrame2 suspendFrame2, Continuation2 continuation) {
        super(continuation);
        this.owner = suspendFrame2;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.doSelect(this);
    }
}
