// Stand-in (called members only) for a media library internal under a short package that can't be had: a holder
// whose value listeners.TaggedListener reads (the player event dispatcher), and whose first (a handler) P12's
// app.callbacks.MultiListener reads.
package holders;

public class Holder {
    public Object value;
    public Object first;
}
