// Stand-in (called members only) for a media library internal under a short package that can't be had: the
// player event dispatcher whose executor listeners.TaggedListener hands a media event to, for its listener.
package playerevents;

import java.util.concurrent.Executor;

public class EventDispatcher {
    public Executor executor;
    public MediaEventListener listener;
}
