// Stand-in for a Vallania SDK internal under its compiled name (the SDK can't be had): the playback-progress
// listener that the app's ads.mediation hybrid callbacks implement; no Vallania video plays here.
package com.vallania.sdk.base.common.webview;

public interface y_2 {
    void a(long currentTime, long duration);
}
