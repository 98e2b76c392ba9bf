// Stand-in for Vallania's ExoPlayer copy's audio sink error under its compiled name (the SDK can't be had): a message.
package com.vallania.sdk.video.exo.audio;

public class k_2 extends Exception {
    public k_2(String message) {
        super(message);
    }
}
