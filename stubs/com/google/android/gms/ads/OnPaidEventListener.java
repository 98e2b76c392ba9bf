// Stand-in for Google Mobile Ads' paid event listener (play-services-ads is not served by Maven Central): no ad
// loads, so it is never called.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
