/*
 * Frame for a suspended GoogleAuthManager.fetchIdToken call with no extra fields. invokeSuspend
 * records the resume value, sets the high bit of label and calls fetchIdToken again with this
 * frame.
 */
package app.discover;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshState extends ContinuationImpl {
    public int label;
    public final GoogleAuthManager manager;
    public Object result;

    public RefreshState(GoogleAuthManager manager, ContinuationImpl continuation) {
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
