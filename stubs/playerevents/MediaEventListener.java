// Stand-in for a media library internal under a short package that can't be had: the media event listener
// that listeners.TaggedListener implements.
package playerevents;

import media.MediaEvent;

public interface MediaEventListener {
    void onEvent(MediaEvent event);
}
