package com.dalnetix.lily.live.services

import player.state.StreamStatus

/** The screen recorded to a local file instead of a live (SERVER RECORD_LOCAL). */
open class RecorderService : LiveStreamService() {
    override val platform: String
        get() = "local_record"

    /** The recording session's state (ServiceAdapter's recorder role): once it is idle again the recording ends. */
    fun onSessionState(status: StreamStatus) {
        if (status.isIdle && isLive) stopConnection()
    }
}
