// Stand-in for the Vallania ad SDK's extractor factory interface (the SDK can't be had): the member
// app.color.ModeDispatcher implements.
package com.vallania.sdk.video.exo.extractor;

public interface i_2 {
    d_2[] b();
}
