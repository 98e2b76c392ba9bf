// Stand-in for media3-transformer (not served on Maven Central), for the shorts editor: see the README.
package androidx.media3.transformer;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for media3-transformer's Transformer (the module is not served by the registry this
 * build uses). It renders nothing: the export is the clipped ranges of the first sequence's items,
 * one after another, remuxed from their source with MediaExtractor and MediaMuxer (the audio dropped
 * when an item removes it); the crop/fit, text, zoom, music and voice (the GL effects and the other sequences)
 * are not rendered. The end is reported to the listeners on the main looper, as the real one
 * reports it; a failed export leaves no file.
 */
@UnstableApi
public final class Transformer {
    public static final int PROGRESS_STATE_NOT_STARTED = 0;
    public static final int PROGRESS_STATE_AVAILABLE = 2;
    public static final int PROGRESS_STATE_UNAVAILABLE = 3;

    /** Called with the end of an export. */
    public interface Listener {
        default void onCompleted(Composition composition, ExportResult exportResult) {
        }

        default void onError(Composition composition, ExportResult exportResult,
                ExportException exportException) {
        }
    }

    private final Context context;
    private final List<Listener> listeners;
    private volatile boolean started;

    private Transformer(Context context, List<Listener> listeners) {
        this.context = context;
        this.listeners = listeners;
    }

    public void start(Composition composition, String path) {
        started = true;
        new Thread(() -> {
            ExportException error = null;
            try {
                remux(composition.sequences.get(0).editedMediaItems, path);
            } catch (Exception e) {
                error = new ExportException("Export failed", e, ExportException.ERROR_CODE_UNSPECIFIED);
            }
            if (error != null || !started) new File(path).delete();
            ExportException failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!started) return;
                started = false;
                for (Listener listener : listeners) {
                    if (failure == null) listener.onCompleted(composition, new ExportResult());
                    else listener.onError(composition, new ExportResult(), failure);
                }
            });
        }, "Transformer").start();
    }

    /**
     * Copies the samples of each item's clipped range, track after track, into an MPEG-4 file, the
     * items one after another (the tracks of the first item; a later item's extra tracks are left out).
     */
    private void remux(List<EditedMediaItem> items, String path) throws Exception {
        MediaMuxer muxer = null;
        List<Integer> muxerTracks = new ArrayList<>();
        long offsetUs = 0;
        try {
            for (EditedMediaItem item : items) {
                MediaItem.ClippingConfiguration clipping = item.mediaItem.clippingConfiguration;
                long startUs = clipping.startPositionMs * 1000;
                long endUs = clipping.endPositionMs == C.TIME_END_OF_SOURCE
                        ? Long.MAX_VALUE : clipping.endPositionMs * 1000;
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(context, item.mediaItem.localConfiguration.uri, null);
                    List<Integer> tracks = new ArrayList<>();
                    for (int i = 0; i < extractor.getTrackCount(); i++) {
                        String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                        if (mime != null && !(item.removeAudio && mime.startsWith("audio/"))) tracks.add(i);
                    }
                    if (tracks.isEmpty()) throw new IllegalStateException("no track to export");
                    if (muxer == null) {
                        muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                        for (int track : tracks) {
                            MediaFormat format = extractor.getTrackFormat(track);
                            if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                                muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                            }
                            muxerTracks.add(muxer.addTrack(format));
                        }
                        muxer.start();
                    }
                    ByteBuffer buffer = ByteBuffer.allocateDirect(1 << 20);
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    long itemEndUs = offsetUs;
                    for (int t = 0; t < Math.min(tracks.size(), muxerTracks.size()); t++) {
                        extractor.selectTrack(tracks.get(t));
                        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                        while (started) {
                            buffer.clear();
                            int size = extractor.readSampleData(buffer, 0);
                            long timeUs = extractor.getSampleTime();
                            if (size < 0 || timeUs > endUs) break;
                            long outUs = offsetUs + Math.max(0, timeUs - startUs);
                            info.set(0, size, outUs, extractor.getSampleFlags());
                            muxer.writeSampleData(muxerTracks.get(t), buffer, info);
                            itemEndUs = Math.max(itemEndUs, outUs + 1);
                            extractor.advance();
                        }
                        extractor.unselectTrack(tracks.get(t));
                    }
                    offsetUs = itemEndUs;
                } finally {
                    extractor.release();
                }
            }
            muxer.stop();
        } finally {
            if (muxer != null) muxer.release();
        }
    }

    public int getProgress(ProgressHolder progressHolder) {
        return started ? PROGRESS_STATE_UNAVAILABLE : PROGRESS_STATE_NOT_STARTED;
    }

    public void cancel() {
        started = false;
    }

    public static final class Builder {
        private final Context context;
        private final List<Listener> listeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setEncoderFactory(DefaultEncoderFactory encoderFactory) {
            return this;
        }

        public Builder setVideoMimeType(String mimeType) {
            return this;
        }

        public Builder setAudioMimeType(String mimeType) {
            return this;
        }

        public Builder addListener(Listener listener) {
            listeners.add(listener);
            return this;
        }

        public Transformer build() {
            return new Transformer(context, listeners);
        }
    }
}
