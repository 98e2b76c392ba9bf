package app.profile;

import kotlin.coroutines.Continuation;

import coroutines.Continuation2;

/**
 * Resume frame for emit: stores the value and sets the sign bit before re-entering.
 */
public final class CallbackContinuation extends Continuation2 {
    public ProfileFragment device;
    public final ProfileStateCollector source;
    public Object result;
    public int state;


    public CallbackContinuation(ProfileStateCollector profileStateCollector, Continuation continuation) {
        super(continuation);
        this.source = profileStateCollector;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state = Integer.MIN_VALUE | this.state;
        return this.source.emit(null, this);
    }
}
