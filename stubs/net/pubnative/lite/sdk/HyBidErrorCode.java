// Stand-in for PubNative HyBid's error code (the HyBid SDK is not served on Maven Central): a number and its text.
package net.pubnative.lite.sdk;

public final class HyBidErrorCode {
    private final int code;
    private final String message;

    public HyBidErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
