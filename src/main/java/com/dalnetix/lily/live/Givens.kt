package com.dalnetix.lily.live

/**
 * The app's platform client ids. The published app reads them from its native library, which is
 * not part of this source: here they are empty until set, so sign-in requests go out without a
 * registered client and the platforms refuse them. Twitch's is a setting (PlatformServers).
 */
object Givens {
    @JvmStatic
    val twitchClientId: String get() = PlatformServers.twitchClientId

    /** The Google OAuth web client's id (the audience of the one-tap sign-in's ID token). */
    @JvmField
    var googleServerClientId: String = ""

    /** The Google OAuth client's secret (YouTube sign-in). */
    @JvmField
    var clientSecret: String = ""

    @JvmField
    var restreamClientId: String = ""

    @JvmField
    var restreamClientSecret: String = ""

    /** Restream's sign-in page for the older screens' web view (an authorization code for [restreamClientId]). */
    val restreamUrl: String
        get() = "https://api.restream.io/login?response_type=code&client_id=$restreamClientId"
}
