// Stand-in for AppLovin MAX's waterfall details of a load (the MAX SDK is not on Maven Central): its name and how
// long it took.
package com.applovin.mediation;

public interface MaxAdWaterfallInfo {
    String getName();

    long getLatencyMillis();
}
