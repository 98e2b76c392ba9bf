package com.vallania.sdk.base.network;

/**
 * Receives the summary string built in TimingEventListener.a().
 */
public interface TimingListener {
    public void onTimingSummary(String timing);
}
