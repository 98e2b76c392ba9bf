/*
 * Picks one of an IlrdRevenueProvider's flows by variant and hands it out read-only: 0 gives the
 * event flow, anything else the state flow.
 */
package com.moloco.sdk.internal.ilrd.provider;

import kotlinx.coroutines.flow.FlowKt;

import kotlin.jvm.functions.Function0;

public final class IlrdProviderThunk implements Function0 {
    public final int variant;
    public final IlrdRevenueProvider provider;

    public IlrdProviderThunk(IlrdRevenueProvider ilrdRevenueProvider, int i) {
        this.variant = i;
        this.provider = ilrdRevenueProvider;
    }

    @Override
    public final Object invoke() {
        // Values other than 0 all take the default branch, so for example 1 and 7 both give the
        // StateFlow view.
        switch (this.variant) {
            case 0:
                return FlowKt.asSharedFlow(this.provider.getEventFlow());
            default:
                return FlowKt.asStateFlow(this.provider.getStateFlow());
        }
    }
}
