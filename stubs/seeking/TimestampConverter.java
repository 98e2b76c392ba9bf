// Stand-in for a media library internal under a short package that can't be had (media3's protected
// BinarySearchSeeker.SeekTimestampConverter): the converter that listeners.TaggedListener implements.
package seeking;

public interface TimestampConverter {
    long timeUsToTargetTime(long timeUs);
}
