/*
 * Unified request parameters for native ads; they add a typed accessor for the native request
 * parameters.
 */
package app.nativead;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.UnifiedAdRequestParamsImpl;

import lorveno.AdLoadContext;
import lorveno.AdSettings;

public final class NativeUnifiedRequestParams extends UnifiedAdRequestParamsImpl {

    public NativeUnifiedRequestParams(AdRequestParameters adRequestParameters,
                                      AdLoadContext adLoadContext,
                                      AdSettings adSettings) {
        super(adRequestParameters, adLoadContext, adSettings);
    }

    public NativeAdRequestParameters getNativeRequestParameters() {
        // Only NativeAdRequestParameters passed to the constructor can be read back here without a
        // ClassCastException.
        return (NativeAdRequestParameters) super.getAdRequestParameters();
    }

}
