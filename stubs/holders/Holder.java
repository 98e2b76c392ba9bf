// Stand-in (called members only) for a media library internal under a short package that can't be had: a holder
// whose value listeners.TaggedListener reads (the player event dispatcher).
package holders;

public class Holder {
    public Object value;
}
