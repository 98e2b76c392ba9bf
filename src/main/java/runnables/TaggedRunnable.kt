package runnables

import android.util.Log
import app.live.dialog.SwitchingListener
import java.io.Closeable
import rtmp.RtmpPublisher

/**
 * A publisher's reconnect (kind 13), run on its own thread by its connection listener
 * (app.live.dialog.SwitchingListener) after a failed connection: it waits two seconds per attempt already made, drops
 * the old connection and connects to [arg], the server URL, again. The outcome goes back to the listener, which
 * retries while attempts remain.
 */
class TaggedRunnable(val kind: Int, val target: Any?, val arg: Any?) : Runnable {
    override fun run() {
        val listener = target as SwitchingListener
        val publisher = listener.target as RtmpPublisher
        val connected = try {
            Thread.sleep(publisher.reconnectAttempts * 2000L)
            try {
                (publisher.connection as? Closeable)?.close()
            } catch (ignored: Exception) {
            }
            publisher.connection = null
            // A URL cleared meanwhile means the stream was stopped, so no reconnect is tried.
            publisher.url != null && publisher.connect(arg as String)
        } catch (e: InterruptedException) {
            // An interrupt during the back-off counts as a failed attempt.
            false
        } finally {
            publisher.reconnecting.set(false)
        }
        if (connected) {
            Log.i("SrsFlvMuxer", "reconnected")
            listener.onConnectionSuccess()
        } else {
            listener.onConnectionFailed("reconnect failed")
        }
    }
}
