package broadcast;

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
    /** Video bitrate in kbps. */
    public int bitrate = 1500;
    public int frameRate = 30;
}
