// Stand-in for the Mintegral adapter's ad unit parameters: the placement and unit ids and whether to play muted.
package com.appodeal.ads.adapters.mintegral

class MintegralAdUnitParams(val placementId: String?, val unitId: String, val isMuted: Boolean)
