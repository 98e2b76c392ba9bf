// Stand-in for the Explorestack IAB SDK's error (the SDK can't be had): a message, as listener.AdViewListener
// reports it.
package errors;

public class AdError2 extends Exception {
    public AdError2(String message) {
        super(message);
    }
}
