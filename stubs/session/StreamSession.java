// Stand-in for the broadcast SDK's session (the RTMP engine: encoders and the connection to the ingest server).
// It sends nothing: start() reports STARTING then RUNNING, stop() reports STOPPING then IDLE, to the listener
// the caller hands in (a camera screen's stream.PlaybackListener too), through the app's own player.state.StreamStatus (0 idle, 1 starting, 3 running, 4 stopping).
// A file source set on the config (the MP4 screen's app.media.mp4.Mp4SourceLoader) is prepared, started and
// finished with the session, as the engine would before taking its frames. A stream that records to a file
// (StreamConfig.audioSink, the recorder's app.media.mp4.RecordingFile) gets the microphone's sound encoded into it
// (MicrophoneEncoder) from start to stop, which finishes the file.
package session;

import android.content.Context;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import player.state.PlaybackListener;
import player.state.StreamStatus;

public class StreamSession {
    private final StreamStatus status = new StreamStatus();
    private final MutableLiveData<Throwable> errorState = new MutableLiveData<>();
    private Object config;
    private int bitrate;
    private stream.PlaybackListener streamListener;
    /** The microphone's encoder while the stream records to a file (StreamConfig.audioSink). */
    private MicrophoneEncoder microphone;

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

    /** config: what the caller streams to (the stand-in only keeps it). */
    public void start(Object config, PlaybackListener listener) {
        this.config = config;
        microphone = MicrophoneEncoder.start(config);
        report(1, listener);
        report(3, listener);
    }

    public Object getConfig() {
        return config;
    }

    /** The camera screens' start: the status goes to the screen's own status callback. */
    public void start(broadcast.StreamConfig config, stream.PlaybackListener listener) {
        this.config = config;
        this.streamListener = listener;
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
     * The MP4 screen's start: its source is prepared (startBroadcast) and, unless that reports an error,
     * started (stopBroadcast, the SDK's name for it); then the session runs as start() does.
     */
    public void startSession(broadcast.StreamConfig config, stream.PlaybackListener listener) {
        broadcast.BroadcastController source = config.videoSource != null ? config.videoSource : config.audioBroadcaster;
        if (source != null) {
            StreamStatus prepared = source.startBroadcast(config);
            app.error.StreamError error = prepared != null ? prepared.takeSnapshot() : new app.error.StreamError("No source to stream");
            if (error != null) {
                listener.onStreamError(new stream.StreamStatus(0, error));
                return;
            }
            source.stopBroadcast();
        }
        start(config, listener);
    }

    /** Ends the stream startSession began, its source first. */
    public void stopSession(stream.PlaybackListener listener) {
        Object config = this.config;
        if (config instanceof broadcast.StreamConfig) {
            broadcast.StreamConfig streamConfig = (broadcast.StreamConfig) config;
            broadcast.BroadcastController source = streamConfig.videoSource != null ? streamConfig.videoSource : streamConfig.audioBroadcaster;
            if (source != null) {
                source.finishBroadcast();
            }
        }
        streamListener = listener;
        stopStream();
    }

    /** Stops the stream a camera screen started, telling its status callback. */
    public void stopStream() {
        report(4, null);
        endRecording();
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
    public void close(Runnable onClosed) {
        stopStream();
        onClosed.run();
    }

    /** The session's streamer (here the session itself). */
    public StreamSession getStreamer() {
        return this;
    }

    public void stop(PlaybackListener listener) {
        report(4, listener);
        endRecording();
        report(0, listener);
    }

    /** A recording's capture ends and its file is finished. */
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
        status.setState(state);
        if (listener != null) {
            listener.onStateChanged(new StreamStatus(status));
        }
        if (streamListener != null) {
            streamListener.onStreamStatus(new stream.StreamStatus(state));
        }
    }
}
