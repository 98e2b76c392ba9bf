// Stand-in for AppLovin MAX's error (the MAX SDK is not on Maven Central): its code, text and the waterfall tried.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();

    MaxAdWaterfallInfo getWaterfall();
}
