// Stand-in for the broadcast SDK's microphone encoder (the SDK can't be had): on a thread of its own it reads the
// microphone with Android's AudioRecord (a device: under Robolectric its shadow reads silence), encodes it to AAC
// with MediaCodec and hands the encoded samples to the stream's recording (StreamConfig.audioSink,
// app.media.mp4.RecordingFile): its track from the encoder's output format, then each sample at its time. The
// camera gives no frames, so the recording's one track is the sound. A live's running RTMP tracks
// (app.stream.OverlayTrack) whose stream has sound get the same output through their audio members: the format
// (onAudioFormatDetermined), the codec's AudioSpecificConfig (onAudioConfigDetermined, the AAC sequence header) and
// each sample (onAudioFrameSend). stop() ends the capture and the file.
package session;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.media.mp4.RecordingFile;
import app.stream.OverlayTrack;
import broadcast.StreamConfig;

public final class MicrophoneEncoder implements Runnable {
    /** The recording (null: none). */
    private final RecordingFile sink;
    /** The live's running RTMP tracks that take the sound. */
    private final List<OverlayTrack> tracks;
    private final int sampleRate;
    private final Thread thread;
    private volatile boolean running = true;

    private MicrophoneEncoder(RecordingFile sink, List<OverlayTrack> tracks, int sampleRate) {
        this.sink = sink;
        this.tracks = tracks;
        this.sampleRate = sampleRate;
        if (sink != null) {
            sink.expectTracks(1);
        }
        thread = new Thread(this, "MicrophoneEncoder");
        thread.setDaemon(true);
        thread.start();
    }

    /** Starts the encoder when config records the sound to a file (null otherwise). */
    static MicrophoneEncoder start(Object config) {
        if (!(config instanceof StreamConfig)) {
            return null;
        }
        StreamConfig streamConfig = (StreamConfig) config;
        if (streamConfig.audioSink == null || !streamConfig.hasAudio) {
            return null;
        }
        return new MicrophoneEncoder(streamConfig.audioSink, new ArrayList<>(), streamConfig.sampleRate);
    }

    /**
     * Starts the encoder for a live's running tracks whose stream (the track's config) has sound, and config's
     * recording (as start), null: none has.
     */
    static MicrophoneEncoder send(List<OverlayTrack> running, Object config) {
        List<OverlayTrack> tracks = new ArrayList<>();
        for (OverlayTrack track : running) {
            if (track.config.hasAudio) {
                tracks.add(track);
            }
        }
        StreamConfig recorded = config instanceof StreamConfig && ((StreamConfig) config).hasAudio ? (StreamConfig) config : null;
        RecordingFile sink = recorded != null ? recorded.audioSink : null;
        if (tracks.isEmpty() && sink == null) {
            return null;
        }
        return new MicrophoneEncoder(sink, tracks, sink != null ? recorded.sampleRate : tracks.get(0).config.sampleRate);
    }

    @Override
    public void run() {
        AudioRecord record = null;
        MediaCodec codec = null;
        try {
            int minBuffer = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, 4096));
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            record.startRecording();
            long startNs = System.nanoTime();
            long samples = 0;
            int track = -1;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (running) {
                int in = codec.dequeueInputBuffer(10000);
                if (in >= 0) {
                    ByteBuffer input = codec.getInputBuffer(in);
                    input.clear();
                    int read = Math.max(record.read(input, input.remaining()), 0);
                    long timeUs = samples * 1000000L / sampleRate;
                    codec.queueInputBuffer(in, 0, read, timeUs, 0);
                    samples += read / 2;
                    // A read waits for its samples; where it does not (no microphone), the clock sets the pace.
                    long aheadMs = timeUs / 1000 - (System.nanoTime() - startNs) / 1000000;
                    if (aheadMs > 0) {
                        Thread.sleep(aheadMs);
                    }
                }
                int out;
                while ((out = codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED && track == -1) {
                        MediaFormat output = codec.getOutputFormat();
                        for (OverlayTrack live : tracks) {
                            live.onAudioFormatDetermined(output);
                        }
                        if (sink != null) {
                            synchronized (sink) {
                                track = sink.muxer.addTrack(output);
                            }
                        }
                    } else if (out >= 0) {
                        ByteBuffer sample = codec.getOutputBuffer(out);
                        boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                        for (OverlayTrack live : tracks) {
                            if (config) {
                                live.onAudioConfigDetermined(sample, info);
                            } else {
                                live.onAudioFrameSend(sample, info);
                            }
                        }
                        if (sink != null) {
                            sink.ensureStarted();
                            sink.writeSample(track, sample, info);
                        }
                        codec.releaseOutputBuffer(out, false);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("MicrophoneEncoder", "capture failed", e);
        } finally {
            if (record != null) {
                try {
                    record.stop();
                } catch (IllegalStateException ignored) {
                }
                record.release();
            }
            if (codec != null) {
                try {
                    codec.stop();
                } catch (IllegalStateException ignored) {
                }
                codec.release();
            }
        }
    }

    /** Ends the capture, then the file. */
    public void stop() {
        running = false;
        try {
            thread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (sink != null) {
            sink.finish();
        }
    }

    /** A game live's sound (LiveStreamService.publishLive): the encoder for its running tracks. */
    public static MicrophoneEncoder sendTo(List<OverlayTrack> tracks) {
        return new MicrophoneEncoder(null, tracks, tracks.get(0).config.sampleRate);
    }
}
