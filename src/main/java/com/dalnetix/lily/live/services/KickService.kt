package com.dalnetix.lily.live.services

/** The screen live to Kick (SERVER KICK_SERVER). */
open class KickService : LiveStreamService() {
    override val platform: String
        get() = "kick"
}
