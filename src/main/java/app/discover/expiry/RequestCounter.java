package app.discover.expiry;

import app.context.CounterFlow;
import app.context.FlowUtils;
import app.context.MutableStateFlow2;

/**
 * Process-wide request count exposed as a flow, starting at 0.
 */
public abstract class RequestCounter {
    public static final MutableStateFlow2 counter = FlowUtils.createMutableState(0L);
    public static final CounterFlow counterFlow = FlowUtils.createCounterFlow(counter);

    public static void increment() {
        MutableStateFlow2 flow;
        Object value;
        long next;
        // CAS retry loop, so concurrent increments are never lost; a long at +1 per call will not
        // overflow in practice.
        do {
            flow = counter;
            value = flow.getValue();
            next = ((Number) value).longValue() + 1;
        } while (!flow.compareAndSet(value, Long.valueOf(next)));
    }
}
