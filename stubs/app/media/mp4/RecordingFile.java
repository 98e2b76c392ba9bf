// Stand-in for the broadcast SDK's MP4 writer that records the stream to a local file beside the broadcast (the
// camera screens make one when recording is on and hand its file to the media scanner after a stop). It writes
// nothing; filePath stays unset until a stream would name the file. The screen capture's encoder drain
// (app.camera.EncoderDrainTask) hands it frames as a consumer: its muxer track, once the format is known, and the
// samples (dropped here).
package app.media.mp4;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

import sink.FrameConsumerList;

public class RecordingFile implements FrameConsumerList {
    public String filePath;
    public int trackIndex = -1;
    public MediaFormat format;
    public final Muxer muxer = new Muxer();
    public boolean started;

    /** Makes the folder of filePath, where the file would be written (the recorder's start, ActionInvoker kind 22). */
    public void prepare(android.content.Context context) {
        java.io.File parent = new java.io.File(filePath).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }

    public void onFormatReady() {
    }

    public void ensureStarted() {
        started = true;
    }

    public void writeSample(int track, ByteBuffer buffer, MediaCodec.BufferInfo info) {
    }

    /** The file's muxer: each track added gets the next index. */
    public static final class Muxer {
        private int tracks;

        public synchronized int addTrack(MediaFormat format) {
            return tracks++;
        }
    }
}
