// Stand-in (called members only) for media3's audio renderer internals under a short package (internal to the
// library): the event dispatcher P12's app.callbacks.MultiListener reports an audio sink error through (its
// runnable, audio.AudioEventTask, is P11's stand-in on main, over an AudioEventDispatcher rather than this Holder).
package audio;

import holders.Holder;

public class AudioRenderer {
    public Holder eventDispatcher = new Holder();
}
