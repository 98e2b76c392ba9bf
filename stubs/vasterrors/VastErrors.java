// Stand-in for the Explorestack IAB SDK's error value (the SDK can't be had): a message, as its VAST view's error
// hook (com.explorestack.iab.vast.activity.e_2.o) takes it.
package vasterrors;

public class VastErrors extends Exception {
    public VastErrors(String message) {
        super(message);
    }

    public static VastErrors create(String message) {
        return new VastErrors(message);
    }
}
