package com.dalnetix.lily.live.services

import app.live.stream.FacebookLiveApi
import app.live.stream.TwitchAuthManager
import app.live.stream.YouTubeAuthRepository
import rtmp.RtmpRepository

/** The screen live to several destinations at once (SERVER MULTI_SERVER). */
open class MultiStreamService : ServiceComponentBase(1) {
    override val platform: String
        get() = "multi"

    /** How many destinations the multistream is live on, as the last count gave it (MultiStreamCountContinuation). */
    @JvmField
    var streamCount: Int = 0

    // The destinations' clients, set by ServiceComponentBase.
    @JvmField
    var twitchAuth: TwitchAuthManager? = null
    @JvmField
    var facebookApi: FacebookLiveApi? = null
    @JvmField
    var session: YouTubeAuthRepository? = null
    @JvmField
    var rtmpRepository: RtmpRepository? = null
}
