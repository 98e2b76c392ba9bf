// Stand-in for the ad SDK's parameters of a rewarded ad load (no member is read by the files in the build).
package com.appodeal.ads.unified

open class UnifiedRewardedParams : UnifiedFullscreenAdParams()
