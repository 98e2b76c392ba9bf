// Stand-in (called members only) for a media library internal under a short package that can't be had: a holder
// whose value listeners.TaggedListener reads (the player event dispatcher).
package holders;

public class Holder {
    public Object value;
    /** A pair's two values (a DASH manifest's UTC timing: scheme and value). */
    public Object first;
    public Object second;
}
