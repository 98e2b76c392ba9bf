// Stand-in for the BidMachine SDK under a short package (not served on Maven Central; an ad service that can't be had): 
// an ad error, its code and text.
package aderror;

public final class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
