/*
 * Resume frame for ProfileFragment.loadStats: stores the delivered value, marks state with the
 * sign bit, and calls loadStats again with its fragment and itself.
 */
package app.profile;

import android.content.Context;

import coroutines.Continuation2;

public final class ContextSuspendContinuation extends Continuation2 {
    public final ProfileFragment device;
    public Context context;
    public Object result;
    public int state;


    public ContextSuspendContinuation(ProfileFragment profileFragment, Continuation2 continuation) {
        super(continuation);
        this.device = profileFragment;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR turns on only bit 31 and leaves the other bits unchanged, so a repeated resume
        // keeps it set.
        this.state = Integer.MIN_VALUE | this.state;
        return ProfileFragment.loadStats(this.device, this);
    }
}
