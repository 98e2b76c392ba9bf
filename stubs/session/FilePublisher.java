// Stand-in for the broadcast SDK's file sender (the SDK can't be had), shared by its file publishers (the video-file
// lives' session.FileStreamSession and the mp4 screens' playback.PlaybackState): on a thread of its own it connects
// and publishes to an RTMP URL through the first commit's RTMP track (app.stream.OverlayTrack), then reads the file
// with Android's MediaExtractor and sends its AVC/AAC codec config and its samples, each at its time (paced by
// presentation time). At the file's end it waits for restart() (the file again, its times going on) or stop(); stop
// ends the stream (the track's stop: deleteStream, close). The listener hears: publishing (the server accepted the
// publish), failed (the connection or the publish did not come about, with the track's error), the file's end, and
// stopped. start(track) sends the file over a track its session already publishes (the MP4 screen's
// session.StreamSession): no connection of its own, and the track stays its session's at the end.
package session;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.regex.Matcher;

import app.error.StreamError;
import app.stream.OverlayTrack;
import broadcast.StreamConfig;
import rtmp.RtmpConnection;

public final class FilePublisher implements Runnable {
    public interface Listener {
        void onPublishing();

        void onFailed(StreamError error);

        void onFileEnd();

        void onStopped();
    }

    private final Context context;
    private final Uri file;
    private final String url;
    private final Listener listener;
    private volatile boolean stopped;
    private boolean replay;
    /** The time of the sample sent last, from the file's start (microseconds). */
    public volatile long positionUs;
    /** The RTMP track while it publishes (null before and after). */
    public volatile OverlayTrack track;
    /** The session's publishing track the file goes to (null: the sender connects a track of its own). */
    private OverlayTrack given;

    public FilePublisher(Context context, Uri file, String url, Listener listener) {
        this.context = context.getApplicationContext();
        this.file = file;
        this.url = url;
        this.listener = listener;
    }

    public void start() {
        Thread thread = new Thread(this, "FilePublisher");
        thread.setDaemon(true);
        thread.start();
    }

    /** Sends the file over track, which its session already publishes. */
    public void start(OverlayTrack track) {
        given = track;
        start();
    }

    /** Ends the stream (onStopped follows once it is ended). */
    public synchronized void stop() {
        stopped = true;
        notifyAll();
    }

    /** Sends the file again from its start. */
    public synchronized void restart() {
        replay = true;
        notifyAll();
    }

    @Override
    public void run() {
        OverlayTrack track = given != null ? given : new OverlayTrack();
        StreamConfig config = given != null ? null : configFor(url);
        if (given == null && (config == null || track.connect(config).getState() != 2 || track.publish().getState() != 3)) {
            StreamError error = track.status.takeSnapshot();
            listener.onFailed(error != null ? error : new StreamError("Connect server failed: " + url));
            return;
        }
        this.track = track;
        if (!stopped) {
            listener.onPublishing();
        }
        try {
            long offsetUs = 0;
            while (!stopped) {
                offsetUs = sendFile(track, offsetUs);
                synchronized (this) {
                    if (!stopped && !replay) {
                        listener.onFileEnd();
                    }
                    while (!stopped && !replay) {
                        wait();
                    }
                    replay = false;
                }
            }
        } catch (Exception e) {
            Log.e("FilePublisher", "sending " + file + " failed", e);
        } finally {
            this.track = null;
            if (given == null) {
                track.stop();
            }
            listener.onStopped();
        }
    }

    /** Sends the file once, its times after offsetUs; gives the time after its last sample. */
    private long sendFile(OverlayTrack track, long offsetUs) throws Exception {
        MediaExtractor video = open("video/");
        MediaExtractor audio = open("audio/");
        long startNs = System.nanoTime();
        long endUs = offsetUs;
        try {
            if (video != null) {
                MediaFormat format = video.getTrackFormat(video.getSampleTrackIndex());
                ByteBuffer config = join(format.getByteBuffer("csd-0"), format.getByteBuffer("csd-1"));
                if (config.remaining() > 0) {
                    track.onVideoFrameSend(config, info(config.remaining(), offsetUs, MediaCodec.BUFFER_FLAG_CODEC_CONFIG));
                }
            }
            if (audio != null) {
                MediaFormat format = audio.getTrackFormat(audio.getSampleTrackIndex());
                track.onAudioFormatDetermined(format);
                ByteBuffer config = join(format.getByteBuffer("csd-0"), null);
                if (config.remaining() > 0) {
                    track.onAudioConfigDetermined(config, info(config.remaining(), offsetUs, MediaCodec.BUFFER_FLAG_CODEC_CONFIG));
                }
            }
            ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
            while (!stopped && (video != null || audio != null)) {
                // The earlier of the two tracks' next samples goes first.
                boolean isVideo = audio == null || (video != null && video.getSampleTime() <= audio.getSampleTime());
                MediaExtractor extractor = isVideo ? video : audio;
                buffer.clear();
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    extractor.release();
                    if (isVideo) {
                        video = null;
                    } else {
                        audio = null;
                    }
                    continue;
                }
                long timeUs = Math.max(extractor.getSampleTime(), 0);
                long waitMs = timeUs / 1000 - (System.nanoTime() - startNs) / 1000000;
                if (waitMs > 0) {
                    Thread.sleep(waitMs);
                }
                int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                MediaCodec.BufferInfo info = info(size, offsetUs + timeUs, flags);
                buffer.position(0);
                buffer.limit(size);
                if (isVideo) {
                    track.onVideoFrameSend(buffer, info);
                } else {
                    track.onAudioFrameSend(buffer, info);
                }
                positionUs = timeUs;
                endUs = Math.max(endUs, offsetUs + timeUs + 1);
                extractor.advance();
            }
        } finally {
            if (video != null) {
                video.release();
            }
            if (audio != null) {
                audio.release();
            }
        }
        return endUs;
    }

    /** An extractor over the file's first track of the kind (mime prefix), that track selected; null without one. */
    private MediaExtractor open(String kind) throws java.io.IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(context, file, null);
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(kind)) {
                extractor.selectTrack(i);
                return extractor;
            }
        }
        extractor.release();
        return null;
    }

    /**
     * The server, application and stream key of url (rtmp[s]://host[:port]/app/key), as the track connects to them;
     * null for another URL. The setting lily.rtmp.ingest (as session.StreamSession reads it: an RTMP server's address
     * with its application) sends a live to an address off this machine, or to an rtmps address on it (the local RTMP
     * server speaks no TLS), there instead, under its own stream key.
     */
    private StreamConfig configFor(String url) {
        Matcher matcher = RtmpConnection.RTMP_URL_PATTERN.matcher(url);
        if (!matcher.matches()) {
            return null;
        }
        String ingest = System.getProperty("lily.rtmp.ingest");
        if (ingest != null && (url.startsWith("rtmps") || !matcher.group(1).startsWith("127.") && !matcher.group(1).equals("localhost"))) {
            url = ingest.replaceAll("/+$", "") + "/" + matcher.group(4);
            matcher = RtmpConnection.RTMP_URL_PATTERN.matcher(url);
            if (!matcher.matches()) {
                return null;
            }
        }
        StreamConfig config = new StreamConfig();
        config.useTls = url.startsWith("rtmps://");
        config.host = matcher.group(1);
        config.port = matcher.group(2) != null ? Integer.parseInt(matcher.group(2)) : (config.useTls ? 443 : 1935);
        config.appName = matcher.group(3);
        config.streamKey = matcher.group(4);
        // A live lost on the way (the track's message 10) ends the stream.
        config.errorCallback = error -> stop();
        return config;
    }

    private static ByteBuffer join(ByteBuffer first, ByteBuffer second) {
        int size = (first != null ? first.remaining() : 0) + (second != null ? second.remaining() : 0);
        ByteBuffer joined = ByteBuffer.allocate(size);
        if (first != null) {
            joined.put(first.duplicate());
        }
        if (second != null) {
            joined.put(second.duplicate());
        }
        joined.flip();
        return joined;
    }

    private static MediaCodec.BufferInfo info(int size, long timeUs, int flags) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, size, timeUs, flags);
        return info;
    }
}
