// Stand-in for the LevelPlay adapter's mediation helper: it sets up the networks LevelPlay mediates;
// none is present here, so each step ends at once with nothing found.
package com.appodeal.ads.adapters.level_play.mediation

class MediationNetwork

object LevelPlayMediationHelper {
    @JvmStatic
    suspend fun resolveKey(key: String?): String? = null

    @JvmStatic
    suspend fun resolveName(name: String?): String? = null

    @JvmStatic
    suspend fun resolveKeyAndName(key: String?, name: String?): String? = null

    @JvmStatic
    suspend fun prepare(networks: List<MediationNetwork>, adSize: com.unity3d.mediation.LevelPlayAdSize) {
    }

    @JvmStatic
    suspend fun loadAll(networks: Collection<MediationNetwork>?, context: Any?) {
    }
}
