/*
 * Frame for a suspended AuthHelper.forceRefreshToken call with no fields beyond label and result.
 * invokeSuspend sets the high bit of label and re-enters forceRefreshToken(null, this).
 */
package app.discover;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadState extends ContinuationImpl {
    public int label;
    public Object result;
    public final AuthHelper helper;

    public LoadState(AuthHelper helper, ContinuationImpl continuation) {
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
