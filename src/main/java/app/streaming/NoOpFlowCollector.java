/*
 * Acts as a flow collector whose emit returns Unit at once without suspending, so collecting with
 * it simply runs a flow to completion.
 */
package app.streaming;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

// Discards every emitted value.
public final class NoOpFlowCollector implements FlowCollector {
    public static final NoOpFlowCollector INSTANCE = new NoOpFlowCollector();

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(final Object obj, final Continuation continuation) {
        return Unit.INSTANCE;
    }
}
