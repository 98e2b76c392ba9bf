package com.dalnetix.lily.live

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Where the Twitch and Kick requests go: settings in the app's preferences (the settings store's), each defaulting to
 * the platform's real address, read each time a request is built. The Twitch client id is the user's own registered
 * app's, from the setting or else the `twitch_client_id` string (shipped as a placeholder).
 */
object PlatformServers {
    const val KEY_TWITCH_CLIENT_ID = "twitch_client_id"
    const val KEY_TWITCH_ID_SERVER = "twitch_id_server"
    const val KEY_TWITCH_API_SERVER = "twitch_api_server"
    const val KEY_TWITCH_INGEST = "twitch_ingest"
    const val KEY_KICK_ID_SERVER = "kick_id_server"
    const val KEY_KICK_API_SERVER = "kick_api_server"

    private var context: Context? = null

    /** The Application hands its context over at start. */
    @JvmStatic
    fun init(app: Context) {
        context = app.applicationContext
    }

    private fun read(key: String, default: String): String =
        context?.let { PreferenceManager.getDefaultSharedPreferences(it).getString(key, null) }?.takeIf { it.isNotBlank() } ?: default

    /** Twitch's sign-in server (`/oauth2/authorize`, `/oauth2/validate`). */
    @JvmStatic
    val twitchIdServer: String get() = read(KEY_TWITCH_ID_SERVER, "https://id.twitch.tv")

    /** Twitch's API server (`/helix/...`). */
    @JvmStatic
    val twitchApiServer: String get() = read(KEY_TWITCH_API_SERVER, "https://api.twitch.tv")

    /** Twitch's ingest, which the stream key is appended to. */
    @JvmStatic
    val twitchIngest: String get() = read(KEY_TWITCH_INGEST, "rtmps://live.twitch.tv:443/app")

    @JvmStatic
    val twitchClientId: String get() = read(KEY_TWITCH_CLIENT_ID, context?.getString(R.string.twitch_client_id) ?: "")

    /** Kick's sign-in server (`/oauth/authorize`, `/oauth/token`). */
    @JvmStatic
    val kickIdServer: String get() = read(KEY_KICK_ID_SERVER, "https://id.kick.com")

    /** Kick's API server (`/public/v1/...`). */
    @JvmStatic
    val kickApiServer: String get() = read(KEY_KICK_API_SERVER, "https://api.kick.com")
}
