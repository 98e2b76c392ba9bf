// Stand-in for the ad SDK's MobileFuse ad unit parameters: the placement to load and whether video plays muted.
package com.appodeal.ads.adapters.mobilefuse

class MobileFuseAdUnitParams(val placementId: String, val isMuted: Boolean)
