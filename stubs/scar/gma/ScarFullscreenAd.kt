// Stand-ins for Unity Ads' SCAR (Google Mobile Ads) full-screen ad and its interstitial and rewarded listeners,
// under a compiled package (the Unity Ads SDK can't be had): what scar.ads.ScarAdapterFactory builds before it
// posts the load (format 0 interstitial, 1 rewarded); no ad is loaded here.
package scar.gma

import admeta.AdMetadata
import android.content.Context
import app.adrequest.AdRequestFactory2
import com.unity3d.scar.adapter.common.c_2
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler

class ScarFullscreenAd(
    @JvmField val context: Context,
    @JvmField val metadata: AdMetadata,
    @JvmField val requestFactory: AdRequestFactory2,
    @JvmField val signals: c_2?,
    @JvmField val format: Int,
) {
    @JvmField
    var listener: Any? = null
}

class ScarInterstitialListener(@JvmField val handler: ScarInterstitialAdHandler, @JvmField val ad: ScarFullscreenAd)

class ScarRewardedListener(@JvmField val handler: ScarRewardedAdHandler, @JvmField val ad: ScarFullscreenAd)
