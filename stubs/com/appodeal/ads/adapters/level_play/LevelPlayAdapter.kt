// Stand-in for the ad SDK's LevelPlay adapter: the mediated networks it sets up before a load (none here).
package com.appodeal.ads.adapters.level_play

import com.appodeal.ads.adapters.level_play.mediation.MediationNetwork

class LevelPlayAdapter {
    val mediations: List<MediationNetwork> = emptyList()
}
