// Stand-in for the broadcast SDK's audio-only broadcast settings (delay, encoder settings, audio source).
package player;

import config.AudioConfig;
import source.AudioSource;

public class AudioPlayer {
    private int delay;
    private AudioConfig config;
    private AudioSource source;

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setConfig(AudioConfig config) {
        this.config = config;
    }

    public void setSource(AudioSource source) {
        this.source = source;
    }
}
