package app.discover;

import r50.c_2;

/**
 * Saved frame for deleteCurrentUser, which takes no arguments besides this frame.
 */
public final class StartState extends c_2 {
    public int label;
    public Object result;
    public final AuthHelper helper;

    public StartState(AuthHelper helper, c_2 continuation) {
        super(continuation);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.helper.deleteCurrentUser(this);
    }
}
