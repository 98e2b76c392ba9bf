// Stand-in for the BidMachine SDK's unified ad request parameters (the SDK can't be had): the base of
// io.bidmachine.AccountRepository, keeping the parameters, data source and provider it is made with, and of
// app.nativead.NativeUnifiedRequestParams, keeping the parameters, load context and settings.
package io.bidmachine;

import g00.AdRequestDataProvider;
import g00.AdRequestDataSource;
import lorveno.AdLoadContext;
import lorveno.AdSettings;
import unified.UnifiedAdRequestParams;

public class UnifiedAdRequestParamsImpl implements UnifiedAdRequestParams {
    public final AdRequestParameters adRequestParameters;
    public final AdRequestDataSource dataSource;
    public final AdRequestDataProvider dataProvider;
    public final AdLoadContext adLoadContext;
    public final AdSettings adSettings;

    public UnifiedAdRequestParamsImpl(AdRequestParameters adRequestParameters, AdRequestDataSource dataSource,
            AdRequestDataProvider dataProvider) {
        this.adRequestParameters = adRequestParameters;
        this.dataSource = dataSource;
        this.dataProvider = dataProvider;
        this.adLoadContext = null;
        this.adSettings = null;
    }

    public UnifiedAdRequestParamsImpl(AdRequestParameters adRequestParameters, AdLoadContext adLoadContext,
            AdSettings adSettings) {
        this.adRequestParameters = adRequestParameters;
        this.dataSource = null;
        this.dataProvider = null;
        this.adLoadContext = adLoadContext;
        this.adSettings = adSettings;
    }

    public AdRequestParameters getAdRequestParameters() {
        return adRequestParameters;
    }
}
