// Stand-in for the broadcast SDK's audio-only broadcast settings (delay, encoder settings, audio source, and the
// address player.PlaybackController publishes to).
package player;

import config.AudioConfig;
import source.AudioSource;

public class AudioPlayer {
    private int delay;
    private AudioConfig config;
    private AudioSource source;
    /** Where the broadcast goes: rtmp[s]://host[:port]/app/key (null: none given; the older screen gives none). */
    public String url;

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
