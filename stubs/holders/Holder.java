// Stand-in (called members only) for a media library internal under a short package that can't be had: a holder
// whose value listeners.TaggedListener reads (the player event dispatcher), and whose first and second (a handler;
// a DASH UTC timing's scheme and value) P12's app.callbacks.MultiListener reads.
package holders;

public class Holder {
    public Object value;
    public Object first;
    public Object second;
}
