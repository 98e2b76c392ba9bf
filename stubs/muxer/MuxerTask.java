// Stand-in for an RTMP library's muxer worker runnable (the library can't be had): kind 1, started by the RTMP
// track's publish, is the muxer's send loop, the first commit's app.dispatch4.DispatchRunnable kind 14 over the muxer
// and the connection's URL.
package muxer;

import rtmp.RtmpConnection;

public final class MuxerTask implements Runnable {
    public final FlvMuxer muxer;
    public final int kind;

    public MuxerTask(FlvMuxer muxer, int kind) {
        this.muxer = muxer;
        this.kind = kind;
    }

    @Override
    public void run() {
        RtmpConnection connection = muxer.connection;
        muxer.url = connection.tcUrl + connection.streamName;
        new app.dispatch4.DispatchRunnable(14, muxer, muxer.url).run();
    }
}
