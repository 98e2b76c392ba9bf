/*
 * A Flow that, on collect, hands its array of source flows to Combiner.combine together with a
 * per-flow Object array factory, a ResultsCollector and the downstream collector.
 */
package com.dalnetix.lily.live.services;

import app.items.ResultsCollector;

import flows.Combiner;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CombinedFlow implements Flow {
    public final Flow[] flows;

    public CombinedFlow(Flow[] flows) {
        this.flows = flows;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = Combiner.combine(continuation, new FlowArrayFactory(flows, 1), new ResultsCollector(3, null, 1), collector, flows);

        // A suspended marker is passed through so the caller suspends; any other outcome completes
        // collection with Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }

        return Unit.INSTANCE;
    }
}
