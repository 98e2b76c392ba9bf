// Stand-in for the BidMachine SDK's unified ad request parameters (the SDK can't be had): the base of
// io.bidmachine.AccountRepository, keeping the parameters, data source and provider it is made with.
package io.bidmachine;

import g00.AdRequestDataProvider;
import g00.AdRequestDataSource;

public class UnifiedAdRequestParamsImpl {
    public final AdRequestParameters adRequestParameters;
    public final AdRequestDataSource dataSource;
    public final AdRequestDataProvider dataProvider;

    public UnifiedAdRequestParamsImpl(AdRequestParameters adRequestParameters, AdRequestDataSource dataSource,
            AdRequestDataProvider dataProvider) {
        this.adRequestParameters = adRequestParameters;
        this.dataSource = dataSource;
        this.dataProvider = dataProvider;
    }
}
