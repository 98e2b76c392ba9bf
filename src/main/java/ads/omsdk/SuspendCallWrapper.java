package ads.omsdk;

import app.continuation.Continuation2;

/**
 * Continuation state for a suspending fetch call.
 */
public final class SuspendCallWrapper extends Continuation2 {

    public Object result;
    public int label;

    public final FetchSource this$0;

    public SuspendCallWrapper(FetchSource fetchSource, Continuation2 continuation) {
        super(continuation);
        this.this$0 = fetchSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as resumed, so fetch continues from the saved label
        // instead of starting over.
        this.label |= 0x80000000;
        return this.this$0.fetch(null, null, this);
    }
}
