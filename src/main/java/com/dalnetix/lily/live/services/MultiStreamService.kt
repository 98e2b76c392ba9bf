package com.dalnetix.lily.live.services

/** The screen live to several destinations at once (SERVER MULTI_SERVER). */
open class MultiStreamService : LiveStreamService() {
    override val platform: String
        get() = "multi"

    /** How many destinations the multistream is live on, as the last count gave it (MultiStreamCountContinuation). */
    @JvmField
    var streamCount: Int = 0
}
