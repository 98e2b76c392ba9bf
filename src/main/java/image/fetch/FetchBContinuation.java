/*
 * Resumption state for ImageEngine.execute: invokeSuspend saves the result, sets label's highest
 * bit, and calls execute again with a null first argument and this continuation.
 */
package image.fetch;

import coroutine.Continuation2;

public final class FetchBContinuation extends Continuation2 {

    public int label;
    public Object result;
    public final ImageEngine owner;

    public FetchBContinuation(ImageEngine owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.execute(null, this);
    }
}
