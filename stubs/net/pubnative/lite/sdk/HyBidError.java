// Stand-in for PubNative HyBid's error (the HyBid SDK is not served on Maven Central): an exception with its error code.
package net.pubnative.lite.sdk;

public class HyBidError extends Exception {
    private final HyBidErrorCode errorCode;

    public HyBidError(HyBidErrorCode errorCode) {
        super(errorCode.getMessage());
        this.errorCode = errorCode;
    }

    public HyBidErrorCode getErrorCode() {
        return errorCode;
    }
}
