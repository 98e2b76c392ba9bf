// Stand-in for the Vallania SDK's ExoPlayer copy (the SDK can't be had): the audio event step that
// dispatch2.DispatchRunnable kind 24 hands a name to. No Vallania video runs here, so it does nothing.
package com.vallania.sdk.video.exo.audio;

public class v_2 {
    public void b(String name) {
    }
}
