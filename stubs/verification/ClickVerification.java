// Stand-in (called members only) for a library internal under a short package that can't be had: an ad SDK's click
// verification result that P12's app.callbacks.MultiListener reads.
package verification;

public class ClickVerification {
    public boolean verified;
    public Object clickData;
}
