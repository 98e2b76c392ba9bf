/*
 * Outcome listener for click tracking; setCallback takes a ClickTrackCallback.
 */
package com.appodeal.ads.adapters.iab.utils;

public interface TrackCallback {

    void onSuccess();

    void onError();

    void setCallback(ClickTrackCallback clickTrackCallback);
}
