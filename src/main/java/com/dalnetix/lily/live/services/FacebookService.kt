package com.dalnetix.lily.live.services

import app.live.stream.FacebookLiveApi

/** The screen live to Facebook (SERVER FACEBOOK_SERVER). */
open class FacebookService : ServiceComponentBase(0) {
    override val platform: String
        get() = "facebook"

    /** The Facebook Graph client, set by ServiceComponentBase. */
    @JvmField
    var facebookApi: FacebookLiveApi? = null
}
