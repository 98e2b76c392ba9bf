package com.dalnetix.lily.live.services

/** The screen recorded to a local file instead of a live (SERVER RECORD_LOCAL). */
open class RecorderService : LiveStreamService() {
    override val platform: String
        get() = "local_record"
}
