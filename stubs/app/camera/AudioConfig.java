// Stand-in for the broadcast SDK's audio engine of the audio-only live (microphone capture, background-music mixing,
// voice effects and headset monitoring into the encoder). It captures and mixes nothing: it keeps the mute state, the
// microphone source and the bitrate the screen sets, and its levels stay silent (0).
package app.camera;

import app.voice.AudioPreset;

public class AudioConfig {
    public volatile boolean muted;
    public volatile float leftLevel;
    public volatile float rightLevel;
    public int videoBitrate;
    /** The microphone source (a MediaRecorder.AudioSource value) the camera screens pick. */
    public int audioSource;

    public void setMuted(boolean muted) { this.muted = muted; }
    public boolean isMuted() { return muted; }
    public void setEnabled(boolean enabled) {}
    public void setMicEnabled(boolean enabled) {}
    public void setMonitorEnabled(boolean enabled) {}
    public void setEffectEnabled(boolean enabled) {}
    public void setVoiceEnabled(boolean enabled) {}
    public void setVoiceNoiseFilter(boolean on) {}
    public void setVoiceNoiseGate(boolean on) {}
    public void setVoiceIntensity(int intensity) {}
    public void setMusicVolume(int volume) {}
    public void applyPreset(AudioPreset preset) {}
    public void playBackgroundMusic(String path) {}
    public void stopBackgroundMusic() {}
    public void pause() {}
    public void resume() {}
    public void setPaused(boolean looping) {}
    public void setPitch(int pitch) {}
    public void setStereo(boolean stereo) {}
    public void setOutputEnabled(boolean enabled) {}
}
