// Stand-in for Vallania's ExoPlayer copy's MP4 track parser under its compiled name (the SDK can't be had): a track box parsed; no ad video is read, so nothing comes of it.
package com.vallania.sdk.video.exo.extractor.mp4;

public class o_2 {
    public Object a(v_2 box) {
        return null;
    }
}
