// Stand-in for LevelPlay's impression data listener (an ad SDK that can't be had here).
package com.unity3d.mediation.impression

interface LevelPlayImpressionDataListener {
    fun onImpressionSuccess(impressionData: LevelPlayImpressionData)
}
