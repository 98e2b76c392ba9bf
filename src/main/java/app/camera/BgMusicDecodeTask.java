package app.camera;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * The decode thread of a BgMusicDecoder: decodes the first audio track of a file or content uri,
 * converts it with an AudioResampler to the decoder's rate and channels, and feeds the PCM into
 * the decoder's ring buffer until decoding stops. With looping the track starts over at its end.
 */
public final class BgMusicDecodeTask implements Runnable {
    private static final String TAG = "BgMusicDecoder";
    private static final long TIMEOUT_US = 10000;

    public final BgMusicDecoder decoder;
    public final String uriOrPath;
    public final boolean looping;

    public BgMusicDecodeTask(BgMusicDecoder decoder, String uriOrPath, boolean looping) {
        this.decoder = decoder;
        this.uriOrPath = uriOrPath;
        this.looping = looping;
    }

    private boolean running() {
        return decoder.decoding && !decoder.stopped && !Thread.currentThread().isInterrupted();
    }

    @Override
    public void run() {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            Uri uri = Uri.parse(uriOrPath);
            if (uri.getScheme() != null && !"file".equals(uri.getScheme())) {
                extractor.setDataSource(decoder.context, uri, null);
            } else {
                extractor.setDataSource(uri.getScheme() != null ? uri.getPath() : uriOrPath);
            }
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat candidate = extractor.getTrackFormat(i);
                String mime = candidate.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = candidate;
                    break;
                }
            }
            if (format == null) {
                Log.w(TAG, "no audio track in " + uriOrPath);
                return;
            }
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            AudioResampler resampler = new AudioResampler(decoder,
                    format.getInteger(MediaFormat.KEY_SAMPLE_RATE), format.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (running()) {
                if (!inputDone) {
                    int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer in = codec.getInputBuffer(inIndex);
                        int size = in == null ? -1 : extractor.readSampleData(in, 0);
                        if (size < 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outFormat = codec.getOutputFormat();
                    resampler = new AudioResampler(decoder,
                            outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE), outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
                } else if (outIndex >= 0) {
                    ByteBuffer out = codec.getOutputBuffer(outIndex);
                    if (out != null && info.size > 0) {
                        out.position(info.offset);
                        out.limit(info.offset + info.size);
                        decoder.feed(resampler.resample(out.slice()));
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        if (!looping) {
                            break;
                        }
                        // Start the track over.
                        extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                        codec.flush();
                        inputDone = false;
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "background music decoding failed for " + uriOrPath, e);
        } finally {
            if (codec != null) {
                try {
                    codec.stop();
                } catch (Exception ignored) {
                }
                codec.release();
            }
            extractor.release();
            decoder.decoding = false;
        }
    }
}
