package app.ui4

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

/**
 * The app's remote settings: the value that remote config holds for a key, else the caller's default.
 */
object AppSettings {
    private fun remote(key: String): FirebaseRemoteConfigValue? =
        FirebaseRemoteConfig.getInstance().getValue(key)
            .takeIf { it.source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC }

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = remote(key)?.asBoolean() ?: default

    @JvmStatic
    fun getLong(default: Long, key: String): Long = remote(key)?.asLong() ?: default

    @JvmStatic
    fun getString(key: String, default: String): String = remote(key)?.asString() ?: default

    /** Whether the settings can be read (the remote config instance can be had). */
    @JvmStatic
    fun isReady(): Boolean = runCatching { FirebaseRemoteConfig.getInstance() }.isSuccess

    /** Whether the discover tab is shown. */
    @JvmStatic
    fun isDiscoverEnabled(): Boolean = getBoolean("discover_enabled", true)
}
