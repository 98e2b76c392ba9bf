// Stand-in for Adjust's listener of the install attribution (the Adjust SDK is not served here).
package com.adjust.sdk;

public interface OnAttributionReadListener {
    void onAttributionRead(AdjustAttribution attribution);
}
