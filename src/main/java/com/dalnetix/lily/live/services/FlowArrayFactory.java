/*
 * Supplies a new Object array with one slot per flow on each call. Both kind branches build the
 * same array, and an empty flow array yields a zero-length one.
 */
package com.dalnetix.lily.live.services;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;

public final class FlowArrayFactory implements Function0 {
    public final Flow[] flows;
    public final int kind;

    public FlowArrayFactory(Flow[] flows, int kind) {
        this.kind = kind;
        this.flows = flows;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return new Object[flows.length];
            default: return new Object[flows.length];
        }
    }
}
