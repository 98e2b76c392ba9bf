// Stand-in for the ad SDK's interstitial ad callback (com.appodeal.ads.unified.UnifiedInterstitialCallback).
package com.appodeal.ads.unified

interface UnifiedInterstitialCallback : UnifiedFullscreenAdCallback
