// Stand-in for the Vallania SDK's ExoPlayer copy's asynchronous codec adapter steps under compiled names (the SDK
// can't be had): the callback (a) and queueing (b) threads for a track type, which app.effects.EventDispatcher's
// kinds 10 and 11 supply. The threads are created, not started.
package com.vallania.sdk.video.exo.mediacodec;

import android.os.HandlerThread;

public class a {
    public static HandlerThread a(int trackType) {
        return new HandlerThread("MediaCodecAsyncAdapter:" + trackType);
    }

    public static HandlerThread b(int trackType) {
        return new HandlerThread("MediaCodecQueueingThread:" + trackType);
    }
}
