package broadcast;

import com.dalnetix.lily.live.streams.api.devices.APPCameraView;

import app.camera.AudioConfig;
import app.media.mp4.RecordingFile;
import geometry.Size2;

/**
 * Settings of one stream as the broadcast pieces (controllers, output channels) are handed them.
 * Only the members the built code reads so far; the streaming screens add theirs as they come in.
 */
public class StreamConfig {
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

    public void setHost(String host) {
        this.host = host;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setStreamKey(String streamKey) {
        this.streamKey = streamKey;
    }

    public void setRecorder(RecordingFile recorder) {
        this.videoSink = recorder;
    }

    public void setRecordingOutput(RecordingFile recorder) {
        this.audioSink = recorder;
    }
}
