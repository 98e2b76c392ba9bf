// Stand-in for the broadcast SDK's session (the RTMP engine: encoders and the connection to the ingest server), through
// the app's own player.state.StreamStatus (0 idle, 1 starting, 3 running, 4 stopping) told to the listener the caller
// hands in (a camera screen's stream.PlaybackListener too). A camera live's start to an rtmp[s]:// address (or a
// multistream's list of them, or an older screen's broadcast.StreamConfig naming a host: rtmp[s]://host[:port]/app/key)
// hands the live to the first commit's RTMP track (app.stream.OverlayTrack, over the RTMP
// library stand-in): it connects and publishes on a worker thread and reports running only once every server
// accepted the publish; a failed connection reports idle with its error (the track's status snapshot, or the
// StreamError its message 10 gave; an older screen's status callback hears it through its onStreamError too). A running live's later failure (message 10, after SwitchingListener's reconnects)
// ends it with that error. Stopping ends each stream (deleteStream) and closes it. The camera gives no frames here, so
// the tracks send no video; while they run, the microphone's sound (MicrophoneEncoder: AudioRecord, AAC by MediaCodec)
// goes to each whose stream has sound, its AAC sequence header then its frames, until the live stops or fails. Any
// other target (the recorder's settings) and the other starts only report STARTING then RUNNING, and stops STOPPING
// then IDLE.
// A file source set on the config (the MP4 screen's app.media.mp4.Mp4SourceLoader) is prepared, started and
// finished with the session (through broadcast.BroadcastCallable's guarded kinds 1, 2, 3), as the engine would before
// taking its frames. A stream that records to a file
// (StreamConfig.audioSink, the recorder's app.media.mp4.RecordingFile) gets the microphone's sound encoded into it
// (MicrophoneEncoder) from start (a live's: from running) to stop, which finishes the file.
package session;

import android.content.Context;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.error.StreamError;
import app.stream.OverlayTrack;
import player.state.PlaybackListener;
import player.state.StreamStatus;
import rtmp.RtmpConnection;

public class StreamSession {
    private final StreamStatus status = new StreamStatus();
    private final MutableLiveData<Throwable> errorState = new MutableLiveData<>();
    private Object config;
    private int bitrate;
    private stream.PlaybackListener streamListener;
    /** The microphone's encoder while the stream records to a file (StreamConfig.audioSink) or its tracks run. */
    private MicrophoneEncoder microphone;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The RTMP tracks of a live to rtmp addresses (none for other targets). */
    private final List<OverlayTrack> tracks = new ArrayList<>();
    /** The last error a track reported (its message 10). */
    private StreamError trackError;

    public StreamSession(Context context) {
    }

    public StreamStatus getStatus() {
        return status;
    }

    /** The same state as the camera screens' stream.PlaybackListener reads it. */
    public stream.StreamStatus getState() {
        return new stream.StreamStatus(status.getState());
    }

    /** The connection to the ingest server (here the session itself). */
    public StreamSession getClient() {
        return this;
    }

    public boolean isStreaming() {
        return status.getState() == 3;
    }

    /** config: what the caller streams to: an rtmp[s]:// address or a list of them goes live there (see the top). */
    public void start(Object config, PlaybackListener listener) {
        this.config = config;
        List<broadcast.StreamConfig> targets = rtmpTargets(config);
        // A live's recording starts with its tracks (MicrophoneEncoder.send).
        microphone = targets == null ? MicrophoneEncoder.start(config) : null;
        report(1, listener);
        if (targets == null) {
            report(3, listener);
            return;
        }
        trackError = null;
        List<OverlayTrack> starting = new ArrayList<>();
        for (int i = 0; i < targets.size(); i++) {
            starting.add(new OverlayTrack());
            targets.get(i).errorCallback = error -> onTrackError(error, listener);
        }
        tracks.addAll(starting);
        new Thread(() -> {
            StreamError failure = null;
            for (int i = 0; i < targets.size() && failure == null; i++) {
                OverlayTrack track = starting.get(i);
                StreamStatus connected = track.connect(targets.get(i));
                if (connected.getState() == 2) {
                    track.publish();
                } else {
                    // The track's own stop after its error (message 10) may have taken the snapshot meanwhile.
                    StreamError snapshot = connected.peekSnapshot();
                    failure = snapshot != null ? snapshot : new StreamError("Connect server failed");
                }
            }
            if (failure != null) {
                for (OverlayTrack track : starting) {
                    track.stop();
                }
            }
            StreamError error = failure;
            main.post(() -> {
                if (status.getState() != 1) {
                    // Stopped while starting: what connected meanwhile ends too.
                    tracks.addAll(starting);
                    stopTracks();
                    return;
                }
                if (error != null) {
                    tracks.removeAll(starting);
                }
                if (error == null) {
                    microphone = MicrophoneEncoder.send(starting, config);
                    report(3, listener);
                } else {
                    report(0, trackError != null ? trackError : error, listener);
                }
            });
        }, "RtmpSession-start").start();
    }

    /**
     * The streams to rtmp[s] addresses config names (one, or a multistream's list); null when it names none. The
     * setting lily.rtmp.ingest (a system property: an RTMP server's address with its application, e.g.
     * rtmp://127.0.0.1:1935/live) sends a live to any address off this machine there instead, under its own stream
     * key, and a live to an rtmps address on this machine too (the local RTMP server speaks no TLS: the YouTube video-file
     * live's rtmps://host:443 of the replacement's ingest); unset (the default), each live goes to its own address.
     */
    public static List<broadcast.StreamConfig> rtmpTargets(Object config) {
        List<?> urls = config instanceof List ? (List<?>) config : java.util.Collections.singletonList(config);
        List<broadcast.StreamConfig> targets = new ArrayList<>();
        String ingest = System.getProperty("lily.rtmp.ingest");
        for (Object url : urls) {
            if (url instanceof broadcast.StreamConfig && ((broadcast.StreamConfig) url).host != null) {
                broadcast.StreamConfig given = (broadcast.StreamConfig) url;
                url = (given.useTls ? "rtmps://" : "rtmp://") + given.host + (given.port > 0 ? ":" + given.port : "") + "/" + given.appName + "/" + given.streamKey;
            }
            java.util.regex.Matcher matcher = url instanceof String ? RtmpConnection.RTMP_URL_PATTERN.matcher((String) url) : null;
            if (matcher == null || !matcher.matches()) {
                return null;
            }
            if (ingest != null && (((String) url).startsWith("rtmps") || !matcher.group(1).startsWith("127.") && !matcher.group(1).equals("localhost"))) {
                url = ingest.replaceAll("/+$", "") + "/" + matcher.group(4);
                matcher = RtmpConnection.RTMP_URL_PATTERN.matcher((String) url);
                matcher.matches();
            }
            // A screen's settings (its sign-in, size, sound) go with its stream.
            broadcast.StreamConfig target = config instanceof broadcast.StreamConfig ? new broadcast.StreamConfig((broadcast.StreamConfig) config) : new broadcast.StreamConfig();
            target.useTls = ((String) url).startsWith("rtmps");
            target.host = matcher.group(1);
            target.port = matcher.group(2) != null ? Integer.parseInt(matcher.group(2)) : (target.useTls ? 443 : 1935);
            target.appName = matcher.group(3);
            target.streamKey = matcher.group(4);
            targets.add(target);
        }
        return targets.isEmpty() ? null : targets;
    }

    /** A track's error (on the main thread): kept for the start's report; a running live ends with it. */
    private void onTrackError(StreamError error, PlaybackListener listener) {
        trackError = error;
        if (status.getState() == 3) {
            endRecording();
            stopTracks();
            report(0, error, listener);
        }
    }

    /** Ends and closes each track's stream, off the main thread (the network), waiting for it. */
    private void stopTracks() {
        List<OverlayTrack> stopping = new ArrayList<>(tracks);
        tracks.clear();
        if (stopping.isEmpty()) {
            return;
        }
        Thread stopper = new Thread(() -> {
            for (OverlayTrack track : stopping) {
                track.stop();
            }
        }, "RtmpSession-stop");
        stopper.start();
        try {
            stopper.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public Object getConfig() {
        return config;
    }

    /** The camera screens' start: the status goes to the screen's own status callback. */
    public void start(broadcast.StreamConfig config, stream.PlaybackListener listener) {
        this.config = config;
        this.streamListener = listener;
        if (rtmpTargets(config) != null) {
            start((Object) config, null);
            return;
        }
        microphone = MicrophoneEncoder.start(config);
        report(1, null);
        report(3, null);
    }

    /** The session's controller (here the session itself). */
    public StreamSession getController() {
        return this;
    }

    /** Nothing is being sent: a stream may start. */
    public boolean isReady() {
        return status.getState() == 0;
    }

    public boolean isActive() {
        return isStreaming();
    }

    /**
     * The MP4 screen's start: its source is prepared (broadcast.BroadcastCallable kind 1: startBroadcast from idle)
     * and, unless that reports an error, started (kind 2: stopBroadcast, the SDK's name for it, from prepared); then
     * the session runs as start() does.
     */
    public void startSession(broadcast.StreamConfig config, stream.PlaybackListener listener) {
        broadcast.BroadcastController source = config.videoSource != null ? config.videoSource : config.audioBroadcaster;
        if (source != null) {
            StreamStatus prepared = (StreamStatus) new broadcast.BroadcastCallable(1, source, config).call();
            app.error.StreamError error = prepared != null ? prepared.takeSnapshot() : new app.error.StreamError("No source to stream");
            if (error != null) {
                listener.onStreamError(new stream.StreamStatus(0, error));
                return;
            }
            new broadcast.BroadcastCallable(2, source, config).call();
        }
        start(config, source instanceof app.media.mp4.Mp4SourceLoader ? new FileSending((app.media.mp4.Mp4SourceLoader) source, listener) : listener);
    }

    /** The MP4 file's sender while its live runs (null: none). */
    private FilePublisher file;

    /**
     * The MP4 screen's status callback while its file source streams: once the live runs, the file's samples go to
     * its track (session.FilePublisher's sending, at their times), the file's sound in place of the microphone's.
     */
    private final class FileSending implements stream.PlaybackListener, FilePublisher.Listener {
        private final app.media.mp4.Mp4SourceLoader source;
        private final stream.PlaybackListener listener;

        FileSending(app.media.mp4.Mp4SourceLoader source, stream.PlaybackListener listener) {
            this.source = source;
            this.listener = listener;
        }

        @Override
        public void onStreamStatus(stream.StreamStatus status) {
            if (status.getCode() == 3 && file == null && !tracks.isEmpty()) {
                endRecording();
                file = new FilePublisher(source.activity, source.sourceUri, null, this);
                file.start(tracks.get(0));
            }
            listener.onStreamStatus(status);
        }

        @Override
        public void onStreamError(stream.StreamStatus status) {
            listener.onStreamError(status);
        }

        @Override
        public void onPublishing() {
        }

        @Override
        public void onFailed(StreamError error) {
        }

        @Override
        public void onFileEnd() {
        }

        @Override
        public void onStopped() {
        }
    }

    /** Ends the stream startSession began, its source first (BroadcastCallable kind 3: from prepared or running). */
    public void stopSession(stream.PlaybackListener listener) {
        if (file != null) {
            file.stop();
            file = null;
        }
        Object config = this.config;
        if (config instanceof broadcast.StreamConfig) {
            broadcast.StreamConfig streamConfig = (broadcast.StreamConfig) config;
            broadcast.BroadcastController source = streamConfig.videoSource != null ? streamConfig.videoSource : streamConfig.audioBroadcaster;
            if (source != null) {
                new broadcast.BroadcastCallable(3, source, streamConfig).call();
            }
        }
        streamListener = listener;
        stopStream();
    }

    /** Stops the stream a camera screen started, telling its status callback. */
    public void stopStream() {
        report(4, null);
        endRecording();
        stopTracks();
        report(0, null);
    }

    public void stop() {
        stopStream();
    }

    /** The video bitrate (bits per second) a screen's bitrate adapter sets while streaming. */
    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    /** The session's last failure (none here: the stand-in never fails). */
    public LiveData<Throwable> getErrorState() {
        return errorState;
    }

    /** The older recorder's stop: the stream ends, then onClosed runs. */
    /** Hands a task to the session's thread (the engine's; here the caller's). */
    public void dispatch(Runnable task) {
        task.run();
    }

    public void close(Runnable onClosed) {
        stopStream();
        onClosed.run();
    }

    /** The session's streamer (here the session itself). */
    public StreamSession getStreamer() {
        return this;
    }

    /** The session's stream client (here the session itself), whose isStreaming the recorder's menu reads. */
    public StreamSession streamClient() {
        return this;
    }

    /** The microphone's mute switch, as the engine keeps it (the stand-in keeps only the switch). */
    private volatile boolean muted;

    public boolean isMuted() {
        return muted;
    }

    public void mute(boolean muted) {
        this.muted = muted;
    }

    public void stop(PlaybackListener listener) {
        report(4, listener);
        endRecording();
        stopTracks();
        report(0, listener);
    }

    /** The microphone's capture ends (the tracks take no more sound) and a recording's file is finished. */
    private void endRecording() {
        if (microphone != null) {
            microphone.stop();
            microphone = null;
        }
    }

    /** The older camera screen's stop (its stop callback, app.live.dialog.SwitchingListener kind 13): the stream stops, then the listener hears that the step is done (code 0). */
    public void stop(results.ActionResultListener listener) {
        stopStream();
        listener.onResult(new results.ActionResult(0));
    }

    /** The YouTube screen live's cancel: the stream stops, then listener hears that the step is done (code 0). */
    public void cancelWith(results.ActionResultListener listener) {
        stopStream();
        listener.onResult(new results.ActionResult(0));
    }

    /** The YouTube camera screen's pause: the same stop, its end told to the listener. */
    public void stopAsync(PlaybackListener listener) {
        stop(listener);
    }

    /** The YouTube camera screen's pause (its stop callback, app.live.dialog.SwitchingListener kind 14): the stream stops, then the listener hears that the step is done (code 0). */
    public void stopAsync(results.ActionResultListener listener) {
        stopStream();
        listener.onResult(new results.ActionResult(0));
    }

    /** The camera live screen's pause (SwitchingListener kind 15): the same stop, its end told to the listener. */
    public void stopStream(results.ActionResultListener listener) {
        stopStream();
        listener.onResult(new results.ActionResult(0));
    }

    private void report(int state, PlaybackListener listener) {
        report(state, null, listener);
    }

    /** The state, with the error that brought it (null: none), told to the listeners. */
    private void report(int state, StreamError error, PlaybackListener listener) {
        status.setState(state);
        if (listener != null) {
            listener.onStateChanged(new StreamStatus(state, error));
        }
        if (streamListener != null) {
            if (error != null) {
                streamListener.onStreamError(new stream.StreamStatus(state, error));
            }
            streamListener.onStreamStatus(new stream.StreamStatus(state, error));
        }
    }
}
