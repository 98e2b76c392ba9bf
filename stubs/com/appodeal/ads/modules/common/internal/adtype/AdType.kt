// Stand-in for the ad SDK's ad kinds: each with the type code the public API uses and a display name.
package com.appodeal.ads.modules.common.internal.adtype

enum class AdType(val code: Int, val displayName: String) {
    Interstitial(3, "Interstitial"),
    Rewarded(128, "RewardedVideo"),
    Banner(64, "Banner"),
    Mrec(256, "Mrec"),
    Native(512, "Native"),
}
