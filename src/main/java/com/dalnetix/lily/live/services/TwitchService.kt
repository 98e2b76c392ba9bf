package com.dalnetix.lily.live.services

/** The screen live to Twitch (SERVER TWITCH_SERVER). */
open class TwitchService : LiveStreamService() {
    override val platform: String
        get() = "twitch"
}
