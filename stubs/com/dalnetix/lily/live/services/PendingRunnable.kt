// Stand-in for an R8-merged runnable of the Unity SCAR ad loader (no registry serves the SDK) that
// scar.ads.ScarAdapterFactory posts to load an ad and ad.view.CallbackAdapter reads once one loaded: the
// factory's cache of loaded ads, the load key and the loaded ad. No ad is loaded here.
package com.dalnetix.lily.live.services

class PendingRunnable(
    @JvmField val adCache: Any?,
    @JvmField val kind: Int,
    @JvmField val loadedAd: Any?,
    @JvmField val loadKey: Any?,
) : Runnable {
    override fun run() {}
}
