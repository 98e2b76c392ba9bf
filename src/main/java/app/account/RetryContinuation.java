/*
 * Resumes a suspended refresh on the owning AuthServiceConfiguration by storing the resume value
 * and calling owner.refresh again, with itself as the continuation.
 */
package app.account;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import auth.AuthServiceConfiguration;

/** Suspension state for {@link AuthServiceConfiguration#refresh}. */
public final class RetryContinuation extends ContinuationImpl {

    public final AuthServiceConfiguration owner;

    /**
     * Holds the value delivered on resumption, for refresh to read when it is re-entered.
     */
    public Object result;

    public int labelBits;

    public RetryContinuation(AuthServiceConfiguration authServiceConfiguration, Continuation continuation) {
        super(continuation);
        this.owner = authServiceConfiguration;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is ORed in, so the lower bits are kept while the value flags this call
        // as a resumption.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.refresh(this);
    }
}
