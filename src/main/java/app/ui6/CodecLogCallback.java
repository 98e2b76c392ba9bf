/*
 * Logs each asynchronous MediaCodec callback and does nothing else: buffer indexes, buffer info
 * and new formats are not used, so no buffer is queued or released here.
 */
package app.ui6;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

public final class CodecLogCallback extends MediaCodec.Callback {
    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
        Log.d("MainActivity", "Input Buffer Avail");
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        Log.d("MainActivity", "output buffer available");
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        // Only the error callback logs at error level, and it passes the exception so its stack
        // trace is printed.
        Log.e("MainActivity", "MediaCodec " + codec.getName() + " onError:", e);
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        Log.d("MainActivity", "Output Format changed");
    }
}
