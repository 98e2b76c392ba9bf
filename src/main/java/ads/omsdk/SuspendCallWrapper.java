/*
 * Continuation frame for a suspending fetch: it stores the resumed result, sets the top bit of
 * label, then calls fetchSource.fetch with null arguments and itself as the continuation.
 */
package ads.omsdk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallWrapper extends ContinuationImpl {

    public Object result;
    public int label;

    public final FetchSource fetchSource;

    public SuspendCallWrapper(FetchSource fetchSource, ContinuationImpl continuation) {
        super(continuation);
        this.fetchSource = fetchSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.fetchSource.fetch(null, null, this);
    }
}
