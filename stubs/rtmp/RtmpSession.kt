// Stand-in for an RTMP library's connection under a short name: its socket and stream state; no server is reached
// here, so a message can't be sent and shutting down only closes what is open.
package rtmp

import app.melvibex.AdViewListener
import java.io.IOException
import java.net.Socket

class RtmpSession {
    var socket: Socket? = null
    var connected = false
    var publishing = false
    var streamId = 0

    fun sendMessage(message: AdViewListener) {
        throw IOException("not connected")
    }

    fun shutdown() {
        runCatching { socket?.close() }
        socket = null
        connected = false
        publishing = false
    }
}
