/*
 * A Flow whose collection is delegated to Combiner.combine over the stored array of flows, with
 * kind choosing the variant numbers given to a FlowArrayFactory and to a ResultsCollector built
 * for each call.
 */
package app.items;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import flows.Combiner;
import com.dalnetix.lily.live.services.FlowArrayFactory;

public final class CombinedFlow implements kotlinx.coroutines.flow.Flow {
    public final int kind;
    public final Flow[] view;

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Variant pairs by kind: 0 uses (0, 0), 1 uses (1, 2), 2 uses (2, 3), and any other kind
        // (4, 4); the same array goes both to the factory and as combine's last argument.
        switch (this.kind) {
            case 0: {
                Flow[] flowArray;
                Object result = Combiner.combine(continuation, new FlowArrayFactory(flowArray = this.view, 0), new ResultsCollector(3, null, 0), collector, flowArray);
                // COROUTINE_SUSPENDED is passed back unchanged so the caller suspends and is
                // resumed later through the continuation; any other result means collection
                // finished and becomes Unit.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 1: {
                Flow[] flowArray;
                Object result = Combiner.combine(continuation, new FlowArrayFactory(flowArray = this.view, 1), new ResultsCollector(3, null, 2), collector, flowArray);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 2: {
                Flow[] flowArray;
                Object result = Combiner.combine(continuation, new FlowArrayFactory(flowArray = this.view, 2), new ResultsCollector(3, null, 3), collector, flowArray);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            default: {
                Flow[] flowArray;
                Object result = Combiner.combine(continuation, new FlowArrayFactory(flowArray = this.view, 4), new ResultsCollector(3, null, 4), collector, flowArray);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
        }
    }

    public CombinedFlow(Flow[] objArr, int kind) {
        this.kind = kind;
        this.view = objArr;
    }
}
