package app.discover;

import r50.c_2;

/**
 * Saved frame for forceRefreshToken; only label and result persist.
 */
public final class LoadState extends c_2 {
    public int label;
    public Object result;
    public final AuthHelper helper;

    public LoadState(AuthHelper helper, c_2 continuation) {
        super(continuation);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.helper.forceRefreshToken(null, this);
    }
}
