package com.dalnetix.lily.live.model

/** The custom RTMP destination the user typed in: server url and stream key (null when unset). */
class CustomRtmpStream {
    var hostUrl: String? = null
    var streamKey: String? = null
}
