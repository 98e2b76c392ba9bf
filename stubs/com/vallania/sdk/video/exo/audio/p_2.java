// Stand-in for Vallania's ExoPlayer copy's audio sink error listener under its compiled name (the SDK can't be had): told of a sink error.
package com.vallania.sdk.video.exo.audio;

public interface p_2 {
    void a(k_2 error);
}
