// Stand-in for the broadcast SDK's microphone source of the audio-only broadcaster (it captures nothing).
package source;

public class AudioSource {
}
