package app.discover3;

import coroutines.Continuation2;

/**
 * Continuation frame for SignInViewModel.fetchAccessToken.
 */
public final class FetchAccessTokenContinuation extends Continuation2 {
    public Object result;
    public final SignInViewModel owner;
    public int label;

    public FetchAccessTokenContinuation(SignInViewModel signInViewModel, Continuation2 continuation2) {
        super(continuation2);
        this.owner = signInViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this frame as resuming, so fetchAccessToken reuses it instead
        // of wrapping it again.
        this.label |= Integer.MIN_VALUE;
        // fetchAccessToken is internal: kotlinc names it with the module's name (app) for Java callers.
        return this.owner.fetchAccessToken$app(this);
    }
}
