// Stand-in for kotlinx.coroutines' flow functions under their compiled names (l60.l): the decompiled state
// machines call them with an explicit continuation, which only Java can pass; each hands on to kotlinx-coroutines.
package l60;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class l {
    private l() {
    }

    /** flow.collect(action): each value goes to the suspending action. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object o(Flow flow, Function2 action, Continuation continuation) {
        return flow.collect((value, inner) -> action.invoke(value, inner), continuation);
    }

    /** flow.collect(): runs the flow to its end, dropping its values. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object n(Flow flow, Continuation continuation) {
        return FlowKt.collect(flow, continuation);
    }
}
