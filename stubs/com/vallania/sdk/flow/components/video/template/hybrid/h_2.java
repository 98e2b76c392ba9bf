// Stand-in for a Vallania SDK internal under its compiled name (the SDK can't be had): a piece of the hybrid
// video template that the app's ads.mediation callbacks hand on to; no Vallania video plays here.
package com.vallania.sdk.flow.components.video.template.hybrid;

import java.util.Map;

public interface h_2 {
    void a(Map map);
}
