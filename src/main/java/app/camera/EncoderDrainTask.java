/*
 * Pulls encoded video from a MediaCodec in a blocking loop and hands each frame to the source's
 * consumers, recording files and overlay tracks. The loop runs while the source is live and its
 * generation still equals the one captured at construction, so a task from an earlier session ends
 * by itself after a restart. Output format changes register a muxer track on each RecordingFile;
 * each frame is restamped from the monotonic clock, and while paused a pause-image encoder is
 * started and only recordings receive the encoder frames. Mode 0 passes the shared buffer and a
 * CallbackAdapter; any other mode passes read-only views and a ProxyAdapter. Errors in the current
 * generation are reported and turned into a failure task posted to the source handler.
 */
package app.camera;

import android.graphics.BitmapFactory;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.dalnetix.lily.live.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import encoder.AudioEncoder;
import app.stream.OverlayTrack;
import app.proxy.ProxyAdapter;
import app.media.mp4.RecordingFile;
import sink.FrameConsumerList;
import geometry.Size2;
import ad.view.CallbackAdapter;

import java.nio.ByteBuffer;

public final class EncoderDrainTask implements Runnable {
    /**
     * Chooses the branch in run: 0, or any other value for the read-only variant.
     */
    public final int mode;
    public final MediaProjectionSource source;
    /**
     * Snapshot of source.generation; a mismatch ends the loop and suppresses failure reporting.
     */
    public final int generation;
    public final MediaCodec codec;

    public EncoderDrainTask(MediaProjectionSource source, int generation, MediaCodec codec, int mode) {
        this.mode = mode;
        this.source = source;
        this.generation = generation;
        this.codec = codec;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    while (this.source.status.isLive() && this.generation == this.source.generation) {
                        // Fetched again after every negative dequeue result, which includes
                        // INFO_OUTPUT_BUFFERS_CHANGED, so index k always refers to the current
                        // array.
                        ByteBuffer[] outputBuffers = this.codec.getOutputBuffers();
                        while (true) {
                            // Waits up to 10,000 µs (10 ms); a timeout gives a negative code,
                            // which ends the inner loop so the outer condition is checked again.
                            int k = this.codec.dequeueOutputBuffer(this.source.bufferInfo, 10000L);
                            // A new output format is pushed to every RecordingFile before any more
                            // data is drained.
                            if (k == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                FrameConsumerList[] framearray = this.source.consumers;
                                int count = framearray.length;
                                MediaFormat mediaformat = this.codec.getOutputFormat();
                                for (int x = 0; x < count; ++x) {
                                    FrameConsumerList consumer = framearray[x];
                                    if (consumer instanceof RecordingFile) {
                                        try {
                                            RecordingFile recording = (RecordingFile) consumer;
                                            // −1 marks a recording with no video track yet, so
                                            // addTrack runs once per recording, under its monitor,
                                            // and the returned index is stored afterwards.
                                            if (recording.trackIndex == -1) {
                                                Log.d("Encoder", "addTrack ScreenFormat");
                                                int addTrack;
                                                synchronized (recording) {
                                                    addTrack = recording.muxer.addTrack(mediaformat);
                                                }
                                                recording.trackIndex = addTrack;
                                            }
                                            recording.format = mediaformat;
                                            // format and onFormatReady are applied on every format
                                            // change, even when the track already existed.
                                            recording.onFormatReady();
                                        } catch (Exception e) {
                                            // A failure for one recording is swallowed so the
                                            // remaining consumers still get the format.
                                            e.toString();
                                            android.support.v4.media.session.b_2.P("u");
                                        }
                                    }
                                }
                                // No buffer index was dequeued, so nothing needs releasing before
                                // polling again.
                                continue;
                            }
                            if (k < 0) {
                                break;
                            }
                            // Marks progress for the StreamerTask watchdog, which treats more than
                            // 8000 ms without output as a stall.
                            this.source.lastOutputTime = SystemClock.elapsedRealtime();
                            this.source.hasOutput = true;
                            ByteBuffer mediabuffer = outputBuffers[k];
                            MediaProjectionSource mediaprojectionsource = this.source;
                            long[] longarray = mediaprojectionsource.startTimes;
                            // Slot 1 holds the first video timestamp; zero means unset, so a first
                            // frame stamped 0 leaves it unset until a nonzero stamp arrives.
                            if (longarray[1] == 0L) {
                                longarray[1] = mediaprojectionsource.bufferInfo.presentationTimeUs;
                            }
                            // Time since that first frame: stamps 5,000,000 µs and 2,000,000 µs
                            // give 3,000,000 µs, so elapsedMs is 3000.
                            long deltaUs = mediaprojectionsource.bufferInfo.presentationTimeUs - longarray[1];
                            mediaprojectionsource.elapsedMs = deltaUs / 1000L;
                            long elapsedMs = deltaUs / 1000L;
                            FrameConsumerList[] consumers = mediaprojectionsource.consumers;
                            int arrayLength = consumers.length;
                            // elapsedMs was taken from the codec stamp; the stamp itself is now
                            // replaced by the monotonic clock in microseconds minus timeOffsetUs.
                            long presentationUs = System.nanoTime() / 1000L - mediaprojectionsource.timeOffsetUs;
                            // Written into the shared bufferInfo, which is the object every
                            // consumer below receives.
                            mediaprojectionsource.bufferInfo.presentationTimeUs = presentationUs;
                            // while paused, every frame except codec config data shows the pause image
                            if (mediaprojectionsource.paused && (mediaprojectionsource.bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                                // Built once per pause at the configured video size and started at
                                // once; the elapsedMs of this frame goes to its CallbackAdapter.
                                if (mediaprojectionsource.pauseOverlay == null) {
                                    Size2 size = this.source.config.videoSize;
                                    mediaprojectionsource.pauseOverlay = new AudioEncoder(BitmapFactory.decodeResource(this.source.context.getResources(), R.mipmap.streamer_will_be_back), size.width, size.height);
                                    AudioEncoder overlay = this.source.pauseOverlay;
                                    overlay.callback = new CallbackAdapter(this, elapsedMs);
                                    overlay.prepareEncoder(this.source.config);
                                    this.source.pauseOverlay.start();
                                }

                                // During a pause only RecordingFile consumers get the encoder
                                // frame; overlay tracks receive nothing from this loop.
                                for (int j = 0; j < arrayLength; j++) {
                                    FrameConsumerList consumer = consumers[j];
                                    if (consumer instanceof RecordingFile) {
                                        RecordingFile recording = (RecordingFile) consumer;
                                        MediaCodec.BufferInfo bufferinfo = this.source.bufferInfo;
                                        // ensureStarted is called before each write, so every
                                        // sample is written after it.
                                        recording.ensureStarted();
                                        recording.writeSample(recording.trackIndex, mediabuffer, bufferinfo);
                                    }
                                }
                            } else {
                                AudioEncoder overlay = mediaprojectionsource.pauseOverlay;
                                // First frame after a pause: stop the pause encoder, ignoring stop
                                // errors, and drop any frames still queued on each overlay track's
                                // muxer before live frames resume.
                                if (overlay != null) {
                                    try {
                                        overlay.stop();
                                    } catch (Exception exception) {
                                    }

                                    for (int j = 0; j < arrayLength; j++) {
                                        FrameConsumerList consumer = consumers[j];
                                        if (consumer instanceof OverlayTrack) {
                                            OverlayTrack track = (OverlayTrack) consumer;
                                            track.muxer.frameQueue.clear();
                                        }
                                    }

                                    // Cleared so the next pause builds a fresh overlay encoder.
                                    this.source.pauseOverlay = null;
                                }

                                for (int j = 0; j < arrayLength; j++) {
                                    FrameConsumerList consumer = consumers[j];
                                    if (consumer instanceof OverlayTrack) {
                                        OverlayTrack track = (OverlayTrack) consumer;
                                        // Overlay tracks and recordings here share the same buffer
                                        // object and bufferInfo.
                                        track.onVideoFrameSend(mediabuffer, this.source.bufferInfo);
                                    } else if (consumer instanceof RecordingFile) {
                                        RecordingFile recording = (RecordingFile) consumer;
                                        MediaCodec.BufferInfo bufferinfo1 = this.source.bufferInfo;
                                        recording.ensureStarted();
                                        recording.writeSample(recording.trackIndex, mediabuffer, bufferinfo1);
                                    }
                                }
                            }
                            // Returned without rendering once every consumer has had it; index k
                            // must not be used after this call.
                            this.codec.releaseOutputBuffer(k, false);
                        }
                    }
                } catch (Exception exception) {
                    // Exceptions from a stale generation or a source no longer live are dropped;
                    // only the current live session records the error and posts action 5,
                    // StreamerTask's failure path.
                    if (this.generation == this.source.generation && this.source.status.isLive()) {
                        exception.toString();
                        android.support.v4.media.session.b_2.s("u");
                        FirebaseCrashlytics.getInstance().recordException(exception);
                        MediaProjectionSource mediaprojectionsource1 = this.source;
                        Handler handler = mediaprojectionsource1.handler;
                        if (handler != null) {
                            handler.post(new StreamerTask(mediaprojectionsource1, 5));
                        }
                    }
                }
                return;
            // Same flow as mode 0; the differences are the adapter given to the pause encoder and
            // the read-only buffer views.
            default:
                try {
                    while (this.source.status.isLive() && this.generation == this.source.generation) {
                        ByteBuffer[] outputBuffers = this.codec.getOutputBuffers();
                        while (true) {
                            // Same 10 ms wait; a negative result other than a format change ends
                            // this inner pass.
                            int k = this.codec.dequeueOutputBuffer(this.source.bufferInfo, 10000L);
                            if (k == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                FrameConsumerList[] framearray = this.source.consumers;
                                int count = framearray.length;
                                MediaFormat mediaformat = this.codec.getOutputFormat();
                                for (int x = 0; x < count; ++x) {
                                    FrameConsumerList consumer = framearray[x];
                                    if (consumer instanceof RecordingFile) {
                                        try {
                                            RecordingFile recording = (RecordingFile) consumer;
                                            // As in mode 0, the track is added only for a
                                            // recording still at −1.
                                            if (recording.trackIndex == -1) {
                                                Log.d("Encoder", "addTrack ScreenFormat");
                                                int addTrack;
                                                synchronized (recording) {
                                                    addTrack = recording.muxer.addTrack(mediaformat);
                                                }
                                                recording.trackIndex = addTrack;
                                            }
                                            recording.format = mediaformat;
                                            recording.onFormatReady();
                                        } catch (Exception e) {
                                            e.toString();
                                            android.support.v4.media.session.b_2.P("u");
                                        }
                                    }
                                }
                                continue;
                            }
                            if (k < 0) {
                                break;
                            }
                            this.source.lastOutputTime = SystemClock.elapsedRealtime();
                            this.source.hasOutput = true;
                            ByteBuffer mediabuffer = outputBuffers[k];
                            MediaProjectionSource mediaprojectionsource = this.source;
                            long[] longarray = mediaprojectionsource.startTimes;
                            // The first timestamp seen sets the base used for elapsedMs, unless it
                            // is 0.
                            if (longarray[1] == 0L) {
                                longarray[1] = mediaprojectionsource.bufferInfo.presentationTimeUs;
                            }
                            long deltaUs = mediaprojectionsource.bufferInfo.presentationTimeUs - longarray[1];
                            mediaprojectionsource.elapsedMs = deltaUs / 1000L;
                            long elapsedMs = deltaUs / 1000L;
                            FrameConsumerList[] consumers = mediaprojectionsource.consumers;
                            int arrayLength = consumers.length;
                            // Restamped from the monotonic clock after elapsedMs has been derived
                            // from the codec stamp.
                            long presentationUs = System.nanoTime() / 1000L - mediaprojectionsource.timeOffsetUs;
                            mediaprojectionsource.bufferInfo.presentationTimeUs = presentationUs;
                            // while paused, every frame except codec config data shows the pause image
                            if (mediaprojectionsource.paused && (mediaprojectionsource.bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                                if (mediaprojectionsource.pauseOverlay == null) {
                                    Size2 size = this.source.config.videoSize;
                                    mediaprojectionsource.pauseOverlay = new AudioEncoder(BitmapFactory.decodeResource(this.source.context.getResources(), R.mipmap.streamer_will_be_back), size.width, size.height);
                                    AudioEncoder overlay = this.source.pauseOverlay;
                                    // ProxyAdapter takes the place of mode 0's CallbackAdapter,
                                    // receiving this task and the current elapsedMs.
                                    overlay.callback = new ProxyAdapter(this, elapsedMs);
                                    overlay.prepareEncoder(this.source.config);
                                    this.source.pauseOverlay.start();
                                }

                                for (int j = 0; j < arrayLength; j++) {
                                    FrameConsumerList consumer = consumers[j];
                                    if (consumer instanceof RecordingFile) {
                                        RecordingFile recording = (RecordingFile) consumer;
                                        MediaCodec.BufferInfo bufferinfo = this.source.bufferInfo;
                                        recording.ensureStarted();
                                        recording.writeSample(recording.trackIndex, mediabuffer, bufferinfo);
                                    }
                                }
                            } else {
                                // Leaving a pause stops the overlay encoder and clears overlay
                                // queues exactly as in mode 0.
                                AudioEncoder overlay = mediaprojectionsource.pauseOverlay;
                                if (overlay != null) {
                                    try {
                                        overlay.stop();
                                    } catch (Exception exception) {
                                    }

                                    for (int j = 0; j < arrayLength; j++) {
                                        FrameConsumerList consumer = consumers[j];
                                        if (consumer instanceof OverlayTrack) {
                                            OverlayTrack track = (OverlayTrack) consumer;
                                            track.muxer.frameQueue.clear();
                                        }
                                    }

                                    this.source.pauseOverlay = null;
                                }

                                for (int j = 0; j < arrayLength; j++) {
                                    FrameConsumerList consumer = consumers[j];
                                    MediaCodec.BufferInfo bufferinfo2 = this.source.bufferInfo;
                                    // Each consumer gets its own read-only view sharing the
                                    // content but with independent position and limit, so one
                                    // consumer reading cannot move the buffer another sees.
                                    ByteBuffer mediabuffer1 = mediabuffer.asReadOnlyBuffer();
                                    if (consumer instanceof OverlayTrack) {
                                        OverlayTrack track = (OverlayTrack) consumer;
                                        track.onVideoFrameSend(mediabuffer1, bufferinfo2);
                                    } else if (consumer instanceof RecordingFile) {
                                        RecordingFile recording = (RecordingFile) consumer;
                                        recording.ensureStarted();
                                        recording.writeSample(recording.trackIndex, mediabuffer1, bufferinfo2);
                                    }
                                }
                            }
                            // All views share the released buffer's memory, so they must not be
                            // read after this release.
                            this.codec.releaseOutputBuffer(k, false);
                        }
                    }
                } catch (Exception exception) {
                    // Failure reporting is limited to the current live generation, as in mode 0.
                    if (this.generation == this.source.generation && this.source.status.isLive()) {
                        exception.toString();
                        android.support.v4.media.session.b_2.s("u");
                        FirebaseCrashlytics.getInstance().recordException(exception);
                        MediaProjectionSource mediaprojectionsource1 = this.source;
                        Handler handler = mediaprojectionsource1.handler;
                        if (handler != null) {
                            handler.post(new StreamerTask(mediaprojectionsource1, 5));
                        }
                    }
                }
                return;
        }
    }
}
