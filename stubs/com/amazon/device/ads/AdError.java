// Stand-in for the Amazon Publisher Services SDK's AdError (not served on Maven Central): a code and a message.
package com.amazon.device.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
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
