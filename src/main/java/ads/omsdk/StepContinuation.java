/*
 * Keeps FetchSource.step's suspended state with only label and result. invokeSuspend stores the
 * resumed result, sets label's high bit and calls step again with this continuation.
 */
package ads.omsdk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FetchSource owner;

    public StepContinuation(FetchSource fetchSource, ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = fetchSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.step(null, this);
    }
}
