// Stand-in for the Start.io ad SDK's video listener (the SDK can't be had), which ads3.DelegatingListener implements;
// no Start.io ad plays here, so it is never told of a completed video.
package com.startapp.sdk.adsbase.adlisteners;

public interface VideoListener {
    void onVideoCompleted();
}
