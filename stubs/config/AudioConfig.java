// Stand-in for the broadcast SDK's audio encoder settings of the audio-only broadcaster (none are read).
package config;

public class AudioConfig {
}
