package app.camera;

import android.media.MediaRecorder;
import android.media.projection.MediaProjection;

/**
 * The screen stream's audio source as the screens set it up: the projection whose playback it may
 * capture, the recorder source of the microphone ({@link MediaRecorder.AudioSource}: MIC, CAMCORDER or
 * VOICE_RECOGNITION), whether the microphone is mixed in with the captured playback, whether audio is sent
 * at all, and the mute switch. The capture and encoding that read these belong to the streaming engine,
 * which is not in this build; released marks a pipeline its service has let go.
 */
public class AudioPipelineLegacy {
    public final MediaProjection mediaProjection;
    public int audioSource = MediaRecorder.AudioSource.MIC;
    public boolean mixAudio;
    public boolean audioEnabled = true;
    public volatile boolean muted;
    public volatile boolean released;

    public AudioPipelineLegacy(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
