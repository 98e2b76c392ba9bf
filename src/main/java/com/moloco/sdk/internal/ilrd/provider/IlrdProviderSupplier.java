/*
 * Supplies read-only views of an IlrdRevenueProvider's flows. Variant 0 gives the event flow as a
 * SharedFlow, and any other variant gives the state flow as a StateFlow.
 */
package com.moloco.sdk.internal.ilrd.provider;

import kotlinx.coroutines.flow.FlowKt;

import kotlin.jvm.functions.Function0;

public final class IlrdProviderSupplier implements Function0 {
    public final int variant;
    public final IlrdRevenueProvider provider;

    public IlrdProviderSupplier(IlrdRevenueProvider ilrdRevenueProvider, int i) {
        this.variant = i;
        this.provider = ilrdRevenueProvider;
    }

    @Override
    public final Object invoke() {
        // Each invoke builds a new read-only wrapper, so callers cannot emit into the provider's
        // flows through it.
        switch (this.variant) {
            case 0:
                return FlowKt.asSharedFlow(this.provider.getEventFlow());
            default:
                return FlowKt.asStateFlow(this.provider.getStateFlow());
        }
    }
}
