package com.vallania.sdk.base.network;

/**
 * Receives the summary string built in TimingEventListener.callEnd().
 */
public interface TimingListener {
    public void onTimingSummary(String timing);
}
