/*
 * Relays connectivity callbacks to the main thread as PlaybackRunnable tasks for the owner: mode 0
 * when a network becomes available, mode 1 when one is lost.
 */
package app.youtube

import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import writer.DocumentWriter

class NetworkMonitor(
    val owner: DocumentWriter
) : ConnectivityManager.NetworkCallback() {
    val mainHandler = Handler(Looper.getMainLooper())

    override fun onAvailable(network: Network) {
        mainHandler.post(PlaybackRunnable(owner, 0))  // Post to main thread
    }

    override fun onLost(network: Network) {
        mainHandler.post(PlaybackRunnable(owner, 1))  // Post to main thread
    }
}
