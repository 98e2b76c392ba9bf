// Stand-in for the BidMachine SDK's ad request (the SDK can't be had): the log-message steps that
// io.bidmachine.AdRequestSupplier, ChatMessage and AdResponseLogSupplier hand on; no BidMachine request is made here, so each gives no text.
// app.nativead.NativeAdRequest and its builder extend it: the request keeps its parameters, makes its unified
// parameters from them, and takes a bid payload without doing anything (no bid arrives here).
// io.bidmachine.AdRequestLoadTask restarts it: its flags, timeout and response are reset and it asks again, which
// fails at once (no network is reached), so processRequestObject reports no fill.
package io.bidmachine;

import android.content.Context;
import java.util.concurrent.atomic.AtomicBoolean;
import logging.LazyLogSupplier;
import io.appmetrica.analytics.impl.lp;
import io.bidmachine.protobuf.ResponsePayload;
import lorveno.AdLoadContext;
import lorveno.AdSettings;
import unified.UnifiedAdRequestParams;

public class AdRequest {
    public final AdRequestParameters adRequestParameters;
    public final AtomicBoolean isApiRequestCanceled = new AtomicBoolean();
    public final AtomicBoolean isApiRequestCompleted = new AtomicBoolean();
    public final TrackingObject trackingObject = new TrackingObject();
    public AdResponse adResponse;
    public boolean timeoutSubscribed;
    public ads3.AdError2 failure;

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

    public void cancel() {
        isApiRequestCanceled.set(true);
    }

    public void subscribeTimeOut() {
        timeoutSubscribed = true;
    }

    public void unsubscribeTimeOut() {
        timeoutSubscribed = false;
    }

    public void log(lp message) {
    }

    public void processRequestObject(Context context) {
        processRequestFail(ads3.AdError2.create("No fill"));
    }

    public void processRequestFail(ads3.AdError2 error) {
        failure = error;
        isApiRequestCompleted.set(true);
        unsubscribeTimeOut();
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

    /** The API request's answer (ProxyAdapter's c_2 role): the response is kept and the request completed. */
    public void processApiRequestSuccess(AdResponse response) {
        this.adResponse = response;
        isApiRequestCompleted.set(true);
    }

    /** The API request failed: it is completed without a response. */
    public void processApiRequestFail(apierrors.ApiError error) {
        isApiRequestCompleted.set(true);
    }

    /** The API request failed with [error] (app.tasks3.SwitchableRunnable kind 18: no cached response): it is kept and the request completed. */
    public void processApiRequestFail(ads3.AdError2 error, boolean fromCache) {
        failure = error;
        isApiRequestCompleted.set(true);
    }
}
