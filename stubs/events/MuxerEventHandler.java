// Stand-in for an RTMP library's event handler (the library can't be had; an SRS-like RtmpHandler), on the main
// thread: the connection posts its failures to it (message 10 an IOException, 12 an IllegalStateException, as the
// RTMP track does), which go to the track's onRtmpException and so to its config's error callback; as the muxer's
// connection listener it hears what the read loop's app.live.dialog.SwitchingListener passes on (a lost connection
// that its reconnects could not mend), told the same way unless the track is stopping or stopped.
package events;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.stream.OverlayTrack;
import rtmp.RtmpConnectionListener;

import java.io.IOException;

public final class MuxerEventHandler extends Handler implements RtmpConnectionListener {
    public final OverlayTrack track;

    public MuxerEventHandler(OverlayTrack track) {
        super(Looper.getMainLooper());
        this.track = track;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.obj instanceof Exception) {
            track.onRtmpException((Exception) message.obj);
        }
    }

    @Override
    public void onConnectionSuccess() {
        Log.i("SrsFlvMuxer", "connection restored");
    }

    @Override
    public void onConnectionFailed(String reason) {
        int state = track.status.getState();
        if (state != 4 && state != 0) {
            obtainMessage(10, new IOException(reason)).sendToTarget();
        }
    }

    @Override
    public void onDisconnect() {
        Log.i("SrsFlvMuxer", "disconnected");
    }

    @Override
    public void onAuthError() {
        obtainMessage(10, new IOException("RTMP authentication failed")).sendToTarget();
    }
}
