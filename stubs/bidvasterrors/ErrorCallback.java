// Stand-in for BidMachine's IAB error value (the SDK can't be had): a message, as its VAST view's error hook
// (io.bidmachine.iab.vast.activity.f_2.o) takes it.
package bidvasterrors;

public class ErrorCallback extends Exception {
    public ErrorCallback(String message) {
        super(message);
    }

    public static ErrorCallback create(String message) {
        return new ErrorCallback(message);
    }
}
