// Stand-in (called members only) for a media library internal under a short package that can't be had: an
// encoded subtitle sample (start time and cue bytes) as listeners.TaggedListener builds it.
package subtitles;

public class EncodedSample {
    public final long timeUs;
    public final byte[] data;

    public EncodedSample(long timeUs, byte[] data) {
        this.timeUs = timeUs;
        this.data = data;
    }
}
