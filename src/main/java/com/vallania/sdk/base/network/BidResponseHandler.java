/*
 * Finishes one bid request. A non-null response with a non-empty request id is tracked as a
 * success and handed to the listener. A null response or an empty request id is tracked as a
 * failure and reported as an error. Host-level errors only notify the listener through the bid
 * helper, using the throwable's message.
 */
package com.vallania.sdk.base.network;

import android.text.TextUtils;

import com.vallania.sdk.base.network.host.HostResponseListener;

import java.util.Map;

public final class BidResponseHandler
        implements HostResponseListener {

    public final String adUnitId;
    public final long startTime;
    public final Map extras;
    public final MaticooBidHelper.BidResultListener listener;

    public BidResponseHandler(String adUnitId, long startTime, Map extras, MaticooBidHelper.BidResultListener listener) {
        this.adUnitId = adUnitId;
        this.startTime = startTime;
        this.extras = extras;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object response) {
        MaticooBidResponse bidResponse = (MaticooBidResponse)response;
        try {
            // A null response is reported through notifyBidError, tracked as a failure, and then
            // also passed to the listener's onErrorResponse when a listener is set.
            if (bidResponse == null) {
                MaticooBidHelper.notifyBidError(listener, "error");
                MaticooBidHelper.trackBidFailure(adUnitId, "error", startTime, extras);
                if (listener != null) {
                    listener.onErrorResponse("error");
                }
                return;
            }

            // The request id decides the outcome, so a response without one is handled the same
            // way as a null response.
            if (!TextUtils.isEmpty(bidResponse.getRequestId())) {
                MaticooBidHelper.trackBidSuccess(adUnitId, bidResponse.getRequestId(), startTime, extras);
                if (listener != null) {
                    listener.onSuccessResponse(bidResponse);
                }
            } else {
                MaticooBidHelper.notifyBidError(listener, "error");
                MaticooBidHelper.trackBidFailure(adUnitId, "error", startTime, extras);
                if (listener != null) {
                    listener.onErrorResponse("error");
                }
            }
        } catch (Throwable throwable) {
            // 抛出异常则忽略不处理
        }
    }

    @Override
    public final void onError(Throwable error) {
        // A null message falls back to "failed"; no failure tracking is done on this path.
        String errMsg = error.getMessage() != null ? error.getMessage() : "failed";
        MaticooBidHelper.notifyBidError(listener, errMsg);
    }
}
