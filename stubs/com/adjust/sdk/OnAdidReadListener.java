// Stand-in for Adjust's listener of the device's adid (the Adjust SDK is not served here).
package com.adjust.sdk;

public interface OnAdidReadListener {
    void onAdidRead(String adid);
}
