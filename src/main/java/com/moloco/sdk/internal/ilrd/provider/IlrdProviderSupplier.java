package com.moloco.sdk.internal.ilrd.provider;

import app.context.FlowUtils;

import kotlin.jvm.functions.Function0;

/**
 * Same two-way supplier as IlrdProviderThunk, chosen by variant.
 */
public final class IlrdProviderSupplier implements Function0 {
    public final int variant;
    public final IlrdRevenueProvider provider;

    public IlrdProviderSupplier(IlrdRevenueProvider ilrdRevenueProvider, int i) {
        this.variant = i;
        this.provider = ilrdRevenueProvider;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return FlowUtils.asReadOnlyFlow(this.provider.events);
            // Every variant except 0 falls here, not only 1.
            default:
                return FlowUtils.asReadOnlyStateFlow(this.provider.latestIlrd);
        }
    }
}
