/*
 * Continuation frame that, on resume, saves the delivered value in result and calls the static
 * ProfileShareFragment.shareLive again with its owner, null and itself.
 */
package app.profile;

import android.content.Context;

import coroutines.Continuation2;

public final class ContextContinuation extends Continuation2 {
    public Context context;
    public final ProfileShareFragment owner;
    public Object result;
    public int state;

    public ContextContinuation(ProfileShareFragment profileShareFragment, Continuation2 continuation) {
        super(continuation);
        this.owner = profileShareFragment;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the low bits, so state 1 becomes 0x80000001.
        this.state = Integer.MIN_VALUE | this.state;
        return ProfileShareFragment.shareLive(this.owner, null, this);
    }
}
