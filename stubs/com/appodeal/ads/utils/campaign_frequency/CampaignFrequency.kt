// Stand-ins for the ad SDK's campaign frequency caps (the SDK can't be had): a campaign's limits as
// com.appodeal.ads.AdObject reads them from its waterfall entry, this process's impression counts, and the
// stored history (in the application's shared preferences, one file per storage key) that AdObject reads and writes.
package com.appodeal.ads.utils.campaign_frequency

import android.content.SharedPreferences
import com.appodeal.ads.context.AppContextHolder
import com.appodeal.ads.storage.CampaignStorageKey
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject

class CampaignFrequency(
    val packageName: String?,
    val campaignId: String,
    val imageId: String,
    val capType: Int,
    val impressionLimit: Int,
    val periodMinutes: Int,
    val sessionLimit: Int,
    val intervalMinutes: Int,
    val stopAfterInstall: Boolean,
    val stopAfterClick: Boolean,
) {
    val storageKey = CampaignFrequencyStorageKey(campaignId)

    companion object {
        /** Impressions of this process: campaign id to image id to count. */
        val cache: MutableMap<String, MutableMap<String, Int>> = ConcurrentHashMap()
    }
}

class CampaignFrequencyStorageKey(val campaignId: String) {
    /** The campaign's stored impression minutes per image, or null when none are stored. */
    fun campaignData(): JSONObject? =
        storage.preferencesStorage.getPreferences(CampaignStorageKey.CampaignFrequency).getString(campaignId, null)?.let(::JSONObject)

    class PreferencesStorage {
        val scope: Lazy<CoroutineScope> = lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

        fun getPreferences(key: CampaignStorageKey): SharedPreferences =
            AppContextHolder.applicationContext!!.getSharedPreferences("appodeal_" + key.name, 0)
    }

    class Storage(val preferencesStorage: PreferencesStorage)

    companion object {
        val storage = Storage(PreferencesStorage())
    }
}
