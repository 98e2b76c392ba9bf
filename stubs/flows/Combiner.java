// Stand-in for kotlinx-coroutines' flow combine under a compiled name (flows.Combiner.combine): the library's
// combineInternal (internal to Kotlin callers, public to Java), which the public combine over an array of flows
// calls; the public one is inline and reified, so Java can't call it. Hands on to kotlinx-coroutines.
package flows;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.CombineKt;

public final class Combiner {
    private Combiner() {}

    /** Collects [flows] into [collector]: each time one emits, [transform] gets the latest value of each (in the array [arrayFactory] makes). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object combine(Continuation continuation, Function0 arrayFactory, Function3 transform, FlowCollector collector, Flow[] flows) {
        return CombineKt.combineInternal(collector, flows, arrayFactory, transform, continuation);
    }
}
