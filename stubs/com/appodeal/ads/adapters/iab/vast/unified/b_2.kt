// Stand-in for the VAST adapter's fullscreen listener (under a compiled name): the ad SDK callback it reports to.
package com.appodeal.ads.adapters.iab.vast.unified

import com.appodeal.ads.unified.UnifiedFullscreenAdCallback

class b_2(@JvmField val a: UnifiedFullscreenAdCallback)
