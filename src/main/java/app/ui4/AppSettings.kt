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

    /** Words that keep a channel description out of search matches (remote, comma-separated). */
    @JvmStatic
    fun blockedWords(): List<String> =
        getString("discover_blocked_words", "").split(',').map { it.trim().lowercase() }.filter { it.isNotEmpty() }

    /** The platforms the discover feed offers, in chip order; Facebook only when the setting names it. */
    @JvmStatic
    fun enabledPlatforms(): List<String> =
        getString("discover_platforms", "youtube,twitch,kick").split(',').map { it.trim() }
            .filter { it in ALL_PLATFORMS }.ifEmpty { listOf("youtube") }

    /** The platforms a feed can be opened on (the enabled ones). */
    @JvmStatic
    fun supportedPlatforms(): List<String> = enabledPlatforms()

    /** The app's language (ISO 639 code of the default locale). */
    @JvmStatic
    fun language(): String = java.util.Locale.getDefault().language

    private val ALL_PLATFORMS = listOf("youtube", "twitch", "facebook", "kick")
}
