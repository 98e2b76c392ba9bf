package broadcast;

/**
 * Settings of one stream as the broadcast pieces (controllers, output channels) are handed them.
 * Only the members the built code reads so far; the streaming screens add theirs as they come in.
 */
public class StreamConfig {
    /** Audio sample rate in Hz; 44100 unless a screen sets another. */
    public int sampleRate = 44100;
}
