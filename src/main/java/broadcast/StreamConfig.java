package broadcast;

import com.dalnetix.lily.live.streams.api.devices.APPCameraView;

import app.camera.AudioConfig;
import app.error.EncoderError;
import app.media.mp4.RecordingFile;
import config.BaseConfig;
import geometry.Size2;

import java.util.ArrayList;

/**
 * Settings of one stream as the broadcast pieces (controllers, output channels) are handed them.
 * Only the members the built code reads so far; the streaming screens add theirs as they come in.
 */
public class StreamConfig extends BaseConfig {
    /** Audio sample rate in Hz; 44100 unless a screen sets another. */
    public int sampleRate = 44100;
    /** Frame size; 1280x720 unless a screen sets another. */
    public Size2 videoSize = new Size2(1280, 720);
    /** Video bitrate in kbps (the camera screens set it from the resolution and quality; the bitrate listener reads it). */
    public int videoBitrate = 1500;
    public int frameRate = 30;
    /** Ingest server, its port, application and stream key (the camera screens split them out of the RTMP address). */
    public String host;
    public int port;
    public String appName;
    public String streamKey;
    /** Where the frames and the sound come from. */
    public APPCameraView cameraSource;
    public AudioConfig audioSource;
    /** The local MP4 recording that also takes the video and the audio (null: none). */
    public RecordingFile videoSink;
    public RecordingFile audioSink;
    /** Set on every start: the session sends the stream (as well as any recording). */
    public boolean streamEnabled;
    /** Seconds the YouTube screens' timer (their mediaHelper) runs for. */
    public int durationSeconds;
    /** A file source (the MP4 screen's app.media.mp4.Mp4SourceLoader) for the video and the sound. */
    public BroadcastController videoSource;
    public BroadcastController audioBroadcaster;
    /** Whether the stream carries video and sound. */
    public boolean hasVideo = true;
    public boolean hasAudio = true;
    /** What the source reports of itself (a file's format, size and bitrate). */
    public final BaseConfig encoderConfig = new BaseConfig();
    /** Who hears the stream's events; a copy shares them with its original. */
    public Callbacks callbacks = new Callbacks();

    public static final class Callbacks {
        public final ArrayList<Object> listeners = new ArrayList<>();
    }

    public StreamConfig() {
    }

    /** A copy of other's settings (the adaptive-bitrate controller keeps one per session). */
    public StreamConfig(StreamConfig other) {
        bitrateStep = other.bitrateStep;
        bufferSeconds = other.bufferSeconds;
        framerateLevels = other.framerateLevels;
        framerateSteps = other.framerateSteps;
        sampleRate = other.sampleRate;
        videoSize = other.videoSize;
        videoBitrate = other.videoBitrate;
        frameRate = other.frameRate;
        host = other.host;
        port = other.port;
        appName = other.appName;
        streamKey = other.streamKey;
        cameraSource = other.cameraSource;
        audioSource = other.audioSource;
        videoSink = other.videoSink;
        audioSink = other.audioSink;
        streamEnabled = other.streamEnabled;
        durationSeconds = other.durationSeconds;
        callbacks = other.callbacks;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setStreamKey(String streamKey) {
        this.streamKey = streamKey;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /** bitrate in kbps, as videoBitrate. */
    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
        this.videoBitrate = bitrate;
    }

    public void setVideoSource(BroadcastController source) {
        this.videoSource = source;
    }

    public void setAudioSource(BroadcastController source) {
        this.audioBroadcaster = source;
    }

    /** Takes other's settings (a probed file's, or the session's). */
    public void applyConfig(BaseConfig other) {
        set(other);
    }

    /** Null when config can be streamed: it names a server, a port and a stream key. */
    public static EncoderError checkConfig(StreamConfig config) {
        if (config.host == null || config.host.isEmpty()) {
            return new EncoderError(1, new IllegalArgumentException("No server set"));
        }
        if (config.port <= 0 || config.port > 65535) {
            return new EncoderError(2, new IllegalArgumentException("Invalid port " + config.port));
        }
        if (config.streamKey == null || config.streamKey.isEmpty()) {
            return new EncoderError(3, new IllegalArgumentException("No stream key set"));
        }
        return null;
    }

    public void setRecorder(RecordingFile recorder) {
        this.videoSink = recorder;
    }

    public void setRecordingOutput(RecordingFile recorder) {
        this.audioSink = recorder;
    }
}
