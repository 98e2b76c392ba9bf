package com.facebook

import android.content.Context
import android.content.SharedPreferences

/**
 * The discover screens' local store ("discover_local", which the feed and the profile read too):
 * the platforms with a promotion now, those ever shared, the expiries waiting to be reported and
 * those reported, and the channels hidden on this device.
 */
class KiwiPrefs(context: Context) {
    val prefs: SharedPreferences = context.applicationContext.getSharedPreferences("discover_local", Context.MODE_PRIVATE)

    fun getSharedPlatforms(): Set<String> = set("shared_platforms")

    fun setSharedPlatforms(platforms: Set<String>) = prefs.edit().putStringSet("shared_platforms", platforms).apply()

    fun getEverSharedSet(): Set<String> = set("ever_shared")

    fun getPendingExpiry(): Set<String> = set("pending_expiry")

    fun setPendingExpiry(platforms: Set<String>) = prefs.edit().putStringSet("pending_expiry", platforms).apply()

    fun getExpiryLogged(): Set<String> = set("expiry_logged")

    /** The platforms a running live counts for, which its stop ends (null: none pending). */
    fun savePendingPlatforms(platforms: Set<String>?) = prefs.edit().apply {
        if (platforms == null) remove("pending_live_platforms") else putStringSet("pending_live_platforms", platforms)
    }.apply()

    /** The platforms whose listing was removed because the channel is no longer the user's. */
    fun getRemovedPlatforms(): Set<String> = set("removed_platforms")

    fun setRemovedPlatforms(platforms: Set<String>) = prefs.edit().putStringSet("removed_platforms", platforms).apply()

    /** Drops a channel from this device's feed (the feed's hidden channels). */
    fun removeChannelKey(channelKey: String) =
        prefs.edit().putStringSet("hidden_channels", set("hidden_channels") + channelKey).apply()

    // A copy: the set handed out by SharedPreferences must not be changed.
    private fun set(key: String): Set<String> = prefs.getStringSet(key, null).orEmpty().toSet()
}
