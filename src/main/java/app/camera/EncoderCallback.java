/*
 * Receives asynchronous MediaCodec events for the H264 encoder and routes them to a
 * MediaProjectionSource. A ready output buffer is packaged as an OutputBufferInfo and posted to
 * drainHandler as message 3, so draining runs on that handler's thread; codec errors and
 * unexpected states are stored on streamer.status as a StreamError.
 */
package app.camera;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.util.Log;
import app.error.StreamError;
import app.media.handlers.MediaMessageHandler;
import player.state.StreamStatus;
import util.HashUtil;

public final class EncoderCallback extends MediaCodec.Callback {
    public final MediaProjectionSource streamer;

    public EncoderCallback(MediaProjectionSource streamer) {
        this.streamer = streamer;
    }

    @Override
    public final void onError(MediaCodec mediaCodec, MediaCodec.CodecException codecException) {
        // The codec's message is embedded in the stored error.
        Log.e("u", "Encoder error", codecException);
        this.streamer.status.setError(new StreamError("The H264 encoder reported an error: " + codecException.getMessage()));
    }

    @Override
    public final void onInputBufferAvailable(MediaCodec mediaCodec, int index) {
        // Only logs; no input buffer is filled or queued here.
        Log.d("u", "Input Buffer Avail");
    }

    @Override
    public final void onOutputBufferAvailable(MediaCodec mediaCodec, int index, MediaCodec.BufferInfo bufferInfo) {
        Log.d("RTMPConnection", "Input Buffer Avail Video");
        OutputBufferInfo outputBufferInfo = new OutputBufferInfo();
        outputBufferInfo.bufferIndex = index;
        outputBufferInfo.bufferInfo = bufferInfo;
        MediaProjectionSource streamer = this.streamer;
        // Output is handed on only while running or stopping; in any other state the state name is
        // reported as an error and the buffer index is not posted.
        if (streamer.status.isRunning() || !streamer.status.isNotStopping()) {
            Handler handler = streamer.drainHandler;
            int code = MediaMessageHandler.code;
            handler.sendMessage(handler.obtainMessage(3, outputBufferInfo));
            return;
        }
        StreamStatus streamStatus = streamer.status;
        Object companion = StreamError.Companion;
        StringBuilder message = new StringBuilder("The H264 encoder was in a ");
        streamStatus.setError(new StreamError(HashUtil.appendState(streamer.status, message, " state at encoder drain (expected RUNNING or STOPPING)")));
        android.support.v4.media.session.b_2.u("u", streamer.status.stateName());
    }

    @Override
    public final void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat mediaFormat) {
        // Only raises the flag on the streamer; the MediaFormat argument is not kept.
        this.streamer.outputFormatChanged = true;
    }
}
