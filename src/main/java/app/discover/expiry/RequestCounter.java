/*
 * Process-wide request counter, exposed as a read-only StateFlow that collectors can observe.
 */
package app.discover.expiry;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class RequestCounter {
    public static final MutableStateFlow<Long> counter = StateFlowKt.MutableStateFlow(0L);
    public static final StateFlow<Long> counterFlow = FlowKt.asStateFlow(counter);

    public static void increment() {
        MutableStateFlow<Long> flow;
        Long value;
        long next;
        // Retries until compareAndSet wins: if two threads both read 5, one stores 6, the other's
        // compare fails, and it rereads 6 and stores 7, so no increment is lost.
        do {
            flow = counter;
            value = flow.getValue();
            next = value + 1;
        } while (!flow.compareAndSet(value, Long.valueOf(next)));
    }
}
