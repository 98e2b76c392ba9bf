// Stand-in for a media library internal under a short package that can't be had: the media event listener
// that listeners.TaggedListener implements; as the frame processor's listener, its error is the event.
package playerevents;

import effect.ProcessingListener;
import media.MediaEvent;
import media.PlaybackError;

public interface MediaEventListener extends ProcessingListener {
    void onEvent(MediaEvent event);

    @Override
    default void onError(PlaybackError error) {
        onEvent(error);
    }
}
