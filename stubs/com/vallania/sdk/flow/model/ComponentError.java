// Stand-in for the Vallania ad SDK's component error (an SDK class that can't be had): a code and a message.
package com.vallania.sdk.flow.model;

public class ComponentError {
    public final int code;
    public final String message;

    public ComponentError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
