/*
 * Resumes a suspended FlowTransformCollector.emit. The resumed value is kept in result, and emit
 * is called again with null and this continuation, so emit reads its state from here.
 */
package app.painter;

import app.async.FlowTransformCollector;
import app.coroutines.Continuation2;

import kotlin.coroutines.Continuation;

public final class SizeContinuation extends Continuation2 {

    public final FlowTransformCollector flow;
    public int label;
    public Object result;

    public SizeContinuation(final FlowTransformCollector flow, final Continuation continuation) {
        this.flow = flow;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Only the sign bit is set; the lower bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
