package broadcast;

import com.dalnetix.lily.live.streams.api.devices.APPCameraView;

import app.camera.AudioConfig;
import app.camera.AudioPipelineLegacy;
import app.error.EncoderError;
import app.media.mp4.RecordingFile;
import config.BaseConfig;
import geometry.Size2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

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
    /** A file source (the MP4 screen's app.media.mp4.Mp4SourceLoader) for the video and the sound: the session prepares, starts and finishes it. */
    public BroadcastController videoSource;
    public BroadcastController audioBroadcaster;
    public String appName;
    public String streamKey;
    /** The server's sign-in, when it asks for one (the custom RTMP and Wowza screen lives). */
    public String username;
    public String password;
    /** rtmps in place of rtmp (the RTMP track's connect). */
    public boolean useTls;
    /** Told of the stream's errors (the RTMP track's notifyBroadcastError and failed frame writes). */
    public StatusCallback errorCallback;
    /** Where the frames and the sound come from. */
    public APPCameraView cameraSource;
    public AudioConfig audioSource;
    /** The screen live's captured playback (and microphone) in place of audioSource (Android 10 and later). */
    public AudioPipelineLegacy audioPipeline;
    /** The local MP4 recording that also takes the video and the audio (null: none). */
    public RecordingFile videoSink;
    public RecordingFile audioSink;
    /** Set on every start: the session sends the stream (as well as any recording). */
    public boolean streamEnabled;
    /** Seconds the YouTube screens' timer (their mediaHelper) runs for. */
    public int durationSeconds;
    /** Whether the stream carries video and sound (an MP4 source reads only the tracks of the kinds it carries). */
    public boolean hasVideo = true;
    public boolean hasAudio = true;
    /** The source settings the encoder works from (an MP4 source's probed file). */
    public final AtomicReference<BaseConfig> encoderConfig = new AtomicReference<>();
    /** Who hears the stream's events; a copy shares them with its original. */
    public Callbacks callbacks = new Callbacks();
    /** The stream's tracks (an encoder prepared for this stream keeps them); none until a screen adds them. */
    public media.StatusProvider[] tracks = new media.StatusProvider[0];

    public media.StatusProvider[] getTracks() {
        return tracks;
    }

    public static final class Callbacks {
        public final ArrayList<Object> listeners = new ArrayList<>();
    }

    public StreamConfig() {
    }

    /** A copy of other's settings (the adaptive-bitrate controller keeps one per session). */
    public StreamConfig(StreamConfig other) {
        applyConfig(other);
    }

    /** Settings starting from a source's description (the screen-live screens start from BaseConfig.DEFAULT). */
    public StreamConfig(BaseConfig description) {
        applyConfig(description);
    }

    /**
     * Takes over description's settings: a source's format, size and bitrate, and, from another stream's
     * settings, all of them (the MP4 source applies its start description before the probed file's values).
     */
    public void applyConfig(BaseConfig description) {
        bitrateStep = description.bitrateStep;
        bufferSeconds = description.bufferSeconds;
        framerateLevels = description.framerateLevels;
        framerateSteps = description.framerateSteps;
        format = description.format;
        width = description.width;
        height = description.height;
        bitrate = description.bitrate;
        if (!(description instanceof StreamConfig)) {
            return;
        }
        StreamConfig other = (StreamConfig) description;
        sampleRate = other.sampleRate;
        videoSize = other.videoSize;
        videoBitrate = other.videoBitrate;
        frameRate = other.frameRate;
        host = other.host;
        port = other.port;
        videoSource = other.videoSource;
        audioBroadcaster = other.audioBroadcaster;
        appName = other.appName;
        streamKey = other.streamKey;
        username = other.username;
        password = other.password;
        useTls = other.useTls;
        errorCallback = other.errorCallback;
        cameraSource = other.cameraSource;
        audioSource = other.audioSource;
        audioPipeline = other.audioPipeline;
        videoSink = other.videoSink;
        audioSink = other.audioSink;
        streamEnabled = other.streamEnabled;
        durationSeconds = other.durationSeconds;
        callbacks = other.callbacks;
        hasVideo = other.hasVideo;
        hasAudio = other.hasAudio;
        tracks = other.tracks;
        encoderConfig.set(other.encoderConfig.get());
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /** The video bitrate in kbps. */
    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
        this.videoBitrate = bitrate;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public void setVideoSource(BroadcastController source) {
        this.videoSource = source;
    }

    public void setAudioSource(BroadcastController source) {
        this.audioBroadcaster = source;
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

    /** The frame size, width by height (the recorder's start swaps the pair for portrait). */
    public void setResolution(int width, int height) {
        this.videoSize = new Size2(width, height);
    }

    public void setRecorder(RecordingFile recorder) {
        this.videoSink = recorder;
    }

    public void setRecordingOutput(RecordingFile recorder) {
        this.audioSink = recorder;
    }
}
