// Stand-in for an RTMP library's connection under a short name: its socket and stream state; no server is reached
// here, so a message can't be sent and shutting down only closes what is open. Its read loop (ads.DispatchRunnable
// kind 7) reads packets from input with reader (app.callbacks.MultiListener's chunk reader over streamManager, the
// chunk streams' state) and tells listener (app.live.dialog.SwitchingListener) of a failure.
package rtmp

import android.util.Log
import app.callbacks.MultiListener
import app.melvibex.AdViewListener
import java.io.BufferedInputStream
import java.io.IOException
import java.net.Socket
import rtmppackets.CommandMessage

class RtmpSession {
    @JvmField
    var socket: Socket? = null

    @JvmField
    var input: BufferedInputStream? = null

    @JvmField
    var listener: RtmpConnectionListener? = null

    @JvmField
    val streamManager = PacketDecoder()

    @JvmField
    val reader = MultiListener(streamManager)
    var connected = false
    var publishing = false
    var streamId = 0

    fun sendMessage(message: AdViewListener) {
        throw IOException("not connected")
    }

    fun send(message: AdViewListener) {
        sendMessage(message)
    }

    /** A command from the server answers a connect or publish step, which this stand-in never sends: it is logged. */
    fun handleCommand(command: CommandMessage) {
        Log.d("RtmpConnection", "handleRxInvoke(): command " + command.name)
    }

    fun shutdown() {
        runCatching { socket?.close() }
        socket = null
        connected = false
        publishing = false
    }
}
