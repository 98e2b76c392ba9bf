// Stand-in for a Vallania SDK internal under its compiled name (the SDK can't be had): the hybrid video template's
// playback-progress listener that the app's ads.mediation callbacks hand on to; no Vallania video plays here.
package com.vallania.sdk.flow.components.video.template.hybrid;

public interface m_2 {
    void a(long currentTime, long duration);
}
