/*
 * Adapts UnifiedAdRequestParamsImpl to AdRequestParamsListener, passing the parameters, data
 * source and data provider straight to the superclass constructor and adding no behaviour of its
 * own.
 */
package io.bidmachine;

import g00.AdRequestDataProvider;
import g00.AdRequestDataSource;
import u10.AdRequestParamsListener;

public final class AccountRepository extends UnifiedAdRequestParamsImpl implements AdRequestParamsListener {
    public AccountRepository(AdRequestParameters adRequestParameters, AdRequestDataSource dataSource, AdRequestDataProvider dataProvider) {
        super(adRequestParameters, dataSource, dataProvider);
    }
}
