/*
 * Runnable that restarts loading an AdRequest. It stops earlier work, drops any attached response,
 * resets the cancel and complete flags, starts a new timeout, and then either processes a supplied
 * bid payload or builds a request from the Context. Any throwable is turned into a request
 * failure.
 */
package io.bidmachine;

import android.content.Context;

import bx.Logger2;
import io.appmetrica.analytics.impl.lp;
import io.bidmachine.protobuf.ResponsePayload;
import ads3.AdError2;

public final class AdRequestLoadTask implements Runnable {

    public final AdRequest request;

    public final Context context;

    public AdRequestLoadTask(AdRequest request, Context context) {
        this.request = request;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdRequest request = this.request;
        try {
            // Old work is stopped before the flags are reset, so the new attempt does not begin
            // while the previous timeout is still subscribed.
            request.cancel();
            request.unsubscribeTimeOut();
            AdResponse adResponse = request.adResponse;
            // The request is detached first so the old response no longer refers to it; only then
            // is the field cleared.
            if (adResponse != null) {
                adResponse.detachAdRequest(request);
                request.adResponse = null;
            }
            request.isApiRequestCanceled.set(false);
            request.isApiRequestCompleted.set(false);
            request.subscribeTimeOut();
            request.log(new lp(5));
            request.trackingObject.eventStart(TrackEventType.AuctionRequest);
            ResponsePayload bidPayload = request.adRequestParameters.getBidPayload();
            // A preset bid payload takes the payload path in place of building a request object.
            if (bidPayload != null) {
                request.processBidPayload(bidPayload);
            } else {
                request.processRequestObject(this.context);
            }
        } catch (Throwable th) {
            // Errors are logged and reported through processRequestFail instead of escaping to the
            // thread that runs this task.
            Logger2.logThrowable(th);
            request.processRequestFail(AdError2.fromThrowable("Exception loading ad request", th));
        }
    }
}
