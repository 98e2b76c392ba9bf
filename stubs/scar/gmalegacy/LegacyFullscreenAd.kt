// Stand-ins for Unity Ads' legacy SCAR (Google Mobile Ads) full-screen ad and its interstitial and rewarded
// listeners, under a compiled package (the Unity Ads SDK can't be had); no ad is loaded here.
package scar.gmalegacy

import admeta.AdMetadata
import android.content.Context
import com.unity3d.scar.adapter.common.c_2
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler
import legacyrequest.LegacyAdRequestFactory

class LegacyFullscreenAd(
    @JvmField val context: Context,
    @JvmField val metadata: AdMetadata,
    @JvmField val requestFactory: LegacyAdRequestFactory,
    @JvmField val signals: c_2?,
    @JvmField val format: Int,
) {
    @JvmField
    var listener: Any? = null
}

class LegacyInterstitialListener(@JvmField val handler: ScarInterstitialAdHandler, @JvmField val ad: LegacyFullscreenAd)

class LegacyRewardedListener(@JvmField val handler: ScarRewardedAdHandler, @JvmField val ad: LegacyFullscreenAd)
