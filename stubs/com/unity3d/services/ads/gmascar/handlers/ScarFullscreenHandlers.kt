// Stand-ins for Unity Ads' handlers of SCAR (Google Mobile Ads) interstitial and rewarded events (the Unity Ads SDK
// can't be had): types only; no ad is loaded here.
package com.unity3d.services.ads.gmascar.handlers

open class ScarInterstitialAdHandler

open class ScarRewardedAdHandler
