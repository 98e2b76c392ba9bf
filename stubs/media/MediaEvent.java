// Stand-in for a media library internal under a short package that can't be had: the media event that
// listeners.TaggedListener receives and passes on (no members are read).
package media;

public class MediaEvent {
}
