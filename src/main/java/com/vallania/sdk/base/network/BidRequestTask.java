/*
 * Cancelable task that carries one bid request's inputs onto an executor. Running it performs the
 * bid request through the bid helper. Rejection by the executor records a bid failure and then
 * notifies the listener, both with the same reason.
 */
package com.vallania.sdk.base.network;

import com.vallania.sdk.base.common.executor.CancelableRunnable;
import com.vallania.sdk.base.common.logging.VallaniaLog;

import java.util.Map;

public final class BidRequestTask implements CancelableRunnable {
    public final String adUnitId;
    public final String requestId;
    public final MaticooBidHelper.BidResultListener listener;
    public final Map extras;
    /**
     * Caller-supplied start time, handed on unchanged to both the bid request and the failure
     * tracking.
     */
    public final long startTime;

    public BidRequestTask(String adUnitId, String requestId, MaticooBidHelper.BidResultListener listener, Map extras, long startTime) {
        this.adUnitId = adUnitId;
        this.requestId = requestId;
        this.listener = listener;
        this.extras = extras;
        this.startTime = startTime;
    }

    @Override
    public final void onRejected() {
        // Logs the rejection, then tracks it and notifies the listener in that order, both with
        // the message "core executor rejected".
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "bidRequest rejected by core executor");
        MaticooBidHelper.trackBidFailure(this.adUnitId, "core executor rejected", this.startTime, this.extras);
        MaticooBidHelper.notifyBidError(this.listener, "core executor rejected");
    }

    @Override
    public final void run() {
        MaticooBidHelper.runBidRequest(this.adUnitId, this.requestId, this.listener, this.extras, this.startTime);
    }
}
