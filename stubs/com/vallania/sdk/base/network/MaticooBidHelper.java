// Stand-in for the Vallania ad SDK's bidding helper (an SDK class that can't be had): there is no bid server here, so
// a bid request ends in an error to its listener; the bid tracking is a line in the Android log.
package com.vallania.sdk.base.network;

import android.util.Log;

import java.util.Map;

public final class MaticooBidHelper {
    private static final String TAG = "MaticooBidHelper";

    public interface BidResultListener {
        void onSuccessResponse(MaticooBidResponse response);

        void onErrorResponse(String message);
    }

    public static void runBidRequest(String adUnitId, String requestId, BidResultListener listener, Map extras, long startTime) {
        trackBidFailure(requestId, "no bid server", startTime, extras);
        notifyBidError(listener, "no bid server");
    }

    public static void notifyBidError(BidResultListener listener, String message) {
        if (listener != null) {
            listener.onErrorResponse(message);
        }
    }

    public static void trackBidSuccess(String adUnitId, String requestId, long startTime, Map extras) {
        Log.d(TAG, "bid " + requestId + " for " + adUnitId + " in " + (System.currentTimeMillis() - startTime) + " ms");
    }

    public static void trackBidFailure(String id, String reason, long startTime, Map extras) {
        Log.d(TAG, "bid " + id + " failed: " + reason);
    }
}
