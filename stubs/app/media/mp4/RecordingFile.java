// Stand-in for the broadcast SDK's MP4 writer that records the stream to a local file beside the broadcast (the
// camera screens make one when recording is on and hand its file to the media scanner after a stop). It writes the
// samples it is handed into filePath with Android's MediaMuxer: each track is added from the format it is given,
// the muxer starts once all the tracks the stream carries are there (samples before that are dropped, as a muxer
// takes none before its start), and finish() stops it, which closes the file. The screen capture's encoder drain
// (app.camera.EncoderDrainTask) hands it frames as a consumer: its muxer track, once the format is known, and the
// samples; the session (session.StreamSession) hands it the microphone's.
package app.media.mp4;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

import sink.FrameConsumerList;

public class RecordingFile implements FrameConsumerList {
    public String filePath;
    public int trackIndex = -1;
    public MediaFormat format;
    public final Muxer muxer = new Muxer();
    public boolean started;

    /** Makes the folder of filePath, where the file is written (the recorder's start, ActionInvoker kind 22). */
    public void prepare(android.content.Context context) {
        java.io.File parent = new java.io.File(filePath).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }

    /** How many tracks the file gets before its muxer starts (the session sets it from the encoders it runs). */
    public void expectTracks(int count) {
        muxer.expected = count;
    }

    public void onFormatReady() {
    }

    /** Starts the muxer once all the tracks are added. */
    public synchronized void ensureStarted() {
        if (!started && muxer.media != null && muxer.tracks >= muxer.expected) {
            muxer.media.start();
            started = true;
        }
    }

    /** Writes one sample of track (codec config buffers are in the track's format already, and are skipped). */
    public synchronized void writeSample(int track, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (!started || track < 0 || info.size <= 0 || (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            return;
        }
        ByteBuffer sample = buffer.duplicate();
        sample.limit(info.offset + info.size);
        sample.position(info.offset);
        muxer.media.writeSampleData(track, sample, info);
    }

    /** Ends the file: a started muxer is stopped, which writes its end and closes the file. */
    public synchronized void finish() {
        MediaMuxer media = muxer.media;
        if (media == null) {
            return;
        }
        try {
            if (started) {
                media.stop();
            }
        } finally {
            media.release();
            muxer.media = null;
            started = false;
        }
    }

    /** The file's muxer: each track added gets the next index. */
    public final class Muxer {
        MediaMuxer media;
        int tracks;
        int expected = 1;

        public synchronized int addTrack(MediaFormat format) {
            try {
                if (media == null) {
                    media = new MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write " + filePath, e);
            }
            tracks++;
            return media.addTrack(format);
        }
    }
}
