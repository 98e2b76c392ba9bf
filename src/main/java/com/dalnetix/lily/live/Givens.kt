package com.dalnetix.lily.live

import app.live.stream.GoogleEndpoints

/**
 * The app's platform client ids. The published app reads them from its native library, which is
 * not part of this source: here they are empty until set, so sign-in requests go out without a
 * registered client and the platforms refuse them. Google's are the app's string resources
 * (strings_youtube.xml), shipped as placeholders for one's own registered app's values. Twitch's is a setting
 * (PlatformServers).
 */
object Givens {
    @JvmStatic
    val twitchClientId: String get() = PlatformServers.twitchClientId

    /** The Google OAuth web client's id (the audience of the one-tap sign-in's ID token). */
    @JvmField
    var googleServerClientId: String = GoogleEndpoints.client(R.string.google_server_client_id)

    /** The Google OAuth client's secret (YouTube sign-in). */
    @JvmField
    var clientSecret: String = GoogleEndpoints.client(R.string.google_client_secret)

    /** The user's own Restream app (set at the start from `restream_client_id` and `restream_client_secret`). */
    @JvmField
    var restreamClientId: String = ""

    @JvmField
    var restreamClientSecret: String = ""

    /** Restream's sign-in page for the older screens' web view (an authorization code for [restreamClientId]). */
    val restreamUrl: String
        get() = "https://api.restream.io/login?response_type=code&client_id=$restreamClientId"
}
