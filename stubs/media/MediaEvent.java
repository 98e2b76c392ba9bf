// Stand-in for a media library internal under a short package that can't be had: the media event that
// listeners.TaggedListener receives and passes on (no members are read). The frame processor's error,
// media.PlaybackError, is one: app.events.EventRunnable's kind 8 hands it to the processor's listener.
package media;

public interface MediaEvent {
}
