package com.dalnetix.lily.live.services

/** The screen live to Twitch (SERVER TWITCH_SERVER). */
open class TwitchService : LiveStreamService() {
    override val platform: String
        get() = "twitch"

    /** The account's Twitch access token, once TwitchTokenCollector has it. */
    @JvmField
    var accessToken: String? = null

    /** The live goes out once the token is at hand; a failed token fetch retries the connection instead. */
    fun onTokenReceived() = startConnection()
}
