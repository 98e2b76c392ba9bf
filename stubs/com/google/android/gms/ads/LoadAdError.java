// Stand-in for Google Mobile Ads' load error (play-services-ads is not served by Maven Central): its code and message.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
