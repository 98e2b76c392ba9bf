// Stand-in for an internal of the Vallania ad SDK's shaded ExoPlayer under its compiled name (the SDK can't be had): a
// codec ranking that ads3.DelegatingListener implements. No Vallania player runs here, so it is never called.
package com.vallania.sdk.video.exo.mediacodec;

public interface a0_2 {
    int a(Object item);
}
