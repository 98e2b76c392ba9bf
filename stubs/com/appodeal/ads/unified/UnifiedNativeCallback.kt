// Stand-in for the ad SDK's native ad callback (com.appodeal.ads.unified.UnifiedNativeCallback) that a native
// adapter reports its load to; no ad network runs here.
package com.appodeal.ads.unified

interface UnifiedNativeCallback : UnifiedAdCallback
