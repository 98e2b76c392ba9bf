// Stand-in for a Vallania SDK internal under its compiled name (the SDK can't be had): a piece of the hybrid
// video template that the app's ads.mediation callbacks hand on to; no Vallania video plays here.
package com.vallania.sdk.flow.components.video.template.hybrid;

public class b_2 {
    public void g() {}

    public void a(String value) {}

    public void a(float first, float second) {}

    public void a(long currentTime, long duration) {}

    public void a(v_2 params, String event) {}
}
