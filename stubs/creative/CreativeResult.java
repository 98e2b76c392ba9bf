// Stand-in (called members only) for a library internal under a short package that can't be had: an ad SDK's creative
// result whose owner P12's app.callbacks.MultiListener hands a processed ad to.
package creative;

public class CreativeResult {
    public Object owner;
}
