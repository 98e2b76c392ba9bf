package app.discover;

import r50.c_2;

/**
 * Saved frame for fetchIdToken, which takes no arguments besides this frame.
 */
public final class RefreshState extends c_2 {
    public int label;
    public final GoogleAuthManager manager;
    public Object result;

    public RefreshState(GoogleAuthManager manager, c_2 continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.fetchIdToken(this);
    }
}
