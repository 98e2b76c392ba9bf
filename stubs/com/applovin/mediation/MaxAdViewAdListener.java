// Stand-in for AppLovin MAX's listener of a banner or MREC view (the MAX SDK is not on Maven Central).
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
