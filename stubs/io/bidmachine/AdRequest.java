// Stand-in for the BidMachine SDK's ad request (the SDK can't be had): the log-message steps that
// io.bidmachine.AdRequestSupplier, ChatMessage and AdResponseLogSupplier hand on; no BidMachine request is made here, so each gives no text.
// app.nativead.NativeAdRequest and its builder extend it: the request keeps its parameters, makes its unified
// parameters from them, and takes a bid payload without doing anything (no bid arrives here).
package io.bidmachine;

import logging.LazyLogSupplier;
import io.bidmachine.protobuf.ResponsePayload;
import lorveno.AdLoadContext;
import lorveno.AdSettings;
import unified.UnifiedAdRequestParams;

public class AdRequest {
    public final AdRequestParameters adRequestParameters;

    public AdRequest() {
        this(null);
    }

    public AdRequest(AdRequestParameters adRequestParameters) {
        this.adRequestParameters = adRequestParameters;
    }

    public AdRequestParameters getAdRequestParameters() {
        return adRequestParameters;
    }

    public UnifiedAdRequestParams createUnifiedAdRequestParams(AdRequestParameters adRequestParameters,
            AdLoadContext adLoadContext, AdSettings adSettings) {
        return new UnifiedAdRequestParamsImpl(adRequestParameters, adLoadContext, adSettings);
    }

    public void processBidPayload(ResponsePayload responsePayload) {
    }

    public abstract static class AdRequestBuilderImpl {
        protected AdPlacementConfig adPlacementConfig;

        protected AdRequestBuilderImpl(AdPlacementConfig adPlacementConfig) {
            this.adPlacementConfig = adPlacementConfig;
        }

        public abstract AdRequestParameters createAdRequestParameters();

        public abstract AdRequest build(AdRequestParameters adRequestParameters);
    }

    public static Object g(AdRequest request, LazyLogSupplier supplier) {
        return null;
    }

    public static Object i(AdRequest request, LazyLogSupplier supplier) {
        return null;
    }

    public static Object m(ads3.AdError2 error) {
        return null;
    }

    public static Object k(AdResponse response) {
        return null;
    }
}
