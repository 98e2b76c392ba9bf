// Stand-in for Google Mobile Ads' reward item (play-services-ads is not served by Maven Central); no member is read.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
