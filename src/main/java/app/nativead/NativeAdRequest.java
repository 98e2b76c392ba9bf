/*
 * Native ad request: it builds NativeUnifiedRequestParams from its own parameter type, and
 * switches off the all-assets requirement before a bid payload is handled.
 */
package app.nativead;

import io.bidmachine.AdRequest;
import io.bidmachine.AdRequestParameters;
import io.bidmachine.protobuf.ResponsePayload;

import lorveno.AdLoadContext;
import lorveno.AdSettings;
import unified.UnifiedAdRequestParams;

public final class NativeAdRequest extends AdRequest {

    public NativeAdRequest(AdRequestParameters adRequestParameters) {
        super(adRequestParameters);
    }

    @Override
    public UnifiedAdRequestParams createUnifiedAdRequestParams(AdRequestParameters adRequestParameters,
                                                               AdLoadContext adLoadContext,
                                                               AdSettings adSettings) {
        // The parameters must be NativeAdRequestParameters; any other type throws
        // ClassCastException.
        return new NativeUnifiedRequestParams((NativeAdRequestParameters) adRequestParameters, adLoadContext, adSettings);
    }

    @Override
    public void processBidPayload(ResponsePayload responsePayload) {
        NativeAdRequestParameters adRequestParameters = (NativeAdRequestParameters) getAdRequestParameters();
        // This is cleared before super runs. As a result, NativeLoadCallback does not fail a
        // payload-driven load for missing assets.
        adRequestParameters.requireAllAssets = false;
        super.processBidPayload(responsePayload);
    }

}
