/*
 * Frame for a suspended AuthHelper.deleteCurrentUser call with no extra fields. invokeSuspend
 * saves the resume value, sets the high bit of label and calls deleteCurrentUser(this) again.
 */
package app.discover;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StartState extends ContinuationImpl {
    public int label;
    public Object result;
    public final AuthHelper helper;

    public StartState(AuthHelper helper, ContinuationImpl continuation) {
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
