// Stand-in for the ad SDK's rewarded ad callback (com.appodeal.ads.unified.UnifiedRewardedCallback).
package com.appodeal.ads.unified

interface UnifiedRewardedCallback : UnifiedFullscreenAdCallback
