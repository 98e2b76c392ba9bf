package app.discover3;

import coroutines.Continuation2;

/**
 * Continuation frame for SignInViewModel.loadChannels.
 */
public final class LoadChannelsContinuation extends Continuation2 {
    public Object result;
    public final SignInViewModel owner;
    public int label;

    public LoadChannelsContinuation(SignInViewModel signInViewModel, Continuation2 continuation2) {
        super(continuation2);
        this.owner = signInViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this frame as resuming, so loadChannels reuses it instead of
        // wrapping it again.
        this.label |= Integer.MIN_VALUE;
        // loadChannels is internal: kotlinc names it with the module's name (app) for Java callers.
        return this.owner.loadChannels$app(this);
    }
}
