package com.dalnetix.lily.live.services

/** The screen live to Facebook (SERVER FACEBOOK_SERVER). */
open class FacebookService : LiveStreamService() {
    override val platform: String
        get() = "facebook"
}
