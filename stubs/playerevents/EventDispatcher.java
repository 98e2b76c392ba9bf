// Stand-in (called members only) for a media library internal under a short package that can't be had: the
// player event dispatcher whose executor listeners.TaggedListener hands a media event to, for its listener. It is
// the frame processor's output (effect.OutputRenderer) whose listener app.events.EventRunnable's kind 8 calls.
package playerevents;

import java.util.concurrent.Executor;

public class EventDispatcher extends effect.OutputRenderer {
    public Executor executor;
}
