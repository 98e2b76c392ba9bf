// Stand-in for a Vallania ad SDK internal under its compiled name (the SDK can't be had): the response mapper
// that ads.mediation.PreferenceValueProvider implements.
package com.vallania.sdk.flow.components.video.template.hybrid;

public interface f_2 {
    Object a(com.vallania.sdk.okhttp3.i0_2 response);
}
