/*
 * Routes Android connectivity callbacks to one of several receivers, chosen by the integer kind
 * fixed at construction. Each callback switches on kind, casts target to the type that kind
 * expects and forwards the event. Kinds with no branch for an event fall back to the base
 * NetworkCallback behaviour. A target of the wrong type fails with ClassCastException only when a
 * matching callback first arrives.
 */
package com.appodeal.ads.network.state

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.work.Logger
import checks.NetworkCheckTask
import com.appodeal.ads.network.NetworkState
import com.moloco.sdk.internal.publisher.z_2
import retry.ConnectionRetrier
import threading.MainThreadExecutor
import trackers.NetworkStateTags
import trackers.NetworkStateTracker

/**
 * Network callback shared by several components: [kind] selects which behaviour runs,
 * and [target] is the object that gets notified for that kind.
 */
class NetworkCallbackAdapter(val target: Any, val kind: Int) : ConnectivityManager.NetworkCallback() {
    /**
     * Kinds 0, 1, 3 and 4 react to a new network. Kind 2 has no branch here, so its tracker
     * updates only on loss or capability changes.
     */
    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> {
                super.onAvailable(network)
                (target as c_2).a(network, NetworkState.Enabled)
            }
            1 -> {
                z_2.k(target as z_2, network, true)
            }
            3 -> {
                // Kind 3 does no work on the callback thread. It posts a task flagged true,
                // meaning available, to the main-thread handler.
                val task = NetworkCheckTask(this@NetworkCallbackAdapter, true, 4)
                MainThreadExecutor.handler().post(task)
            }
            4 -> {
                (target as ConnectionRetrier).listener.onNetworkAvailable()
            }
            else -> super.onAvailable(network)
        }
    }

    /**
     * Kind 4 has no loss branch, so its listener hears of availability or unblocking but never of
     * loss.
     */
    override fun onLost(network: Network) {
        when (kind) {
            0 -> {
                super.onLost(network)
                (target as c_2).a(network, NetworkState.Disabled)
            }
            1 -> {
                z_2.k(target as z_2, network, false)
            }
            2 -> {
                Logger.get().a(NetworkStateTags.TAG, "Network connection lost")
                val tracker = target as NetworkStateTracker
                // The network argument is ignored and state is re-read from the active network, so
                // losing a secondary network reports the default network's state.
                tracker.updateState(NetworkStateTags.readActiveNetworkState(tracker.connectivityManager))
            }
            3 -> {
                val task = NetworkCheckTask(this@NetworkCallbackAdapter, false, 4)
                MainThreadExecutor.handler().post(task)
            }
            else -> super.onLost(network)
        }
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        when (kind) {
            2 -> {
                Logger.get().a(NetworkStateTags.TAG, "Network capabilities changed: $capabilities")
                val tracker = target as NetworkStateTracker
                tracker.updateState(NetworkStateTags.readActiveNetworkState(tracker.connectivityManager))
            }
            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }

    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        when (kind) {
            4 -> {
                // Only unblocking counts as availability; a network that becomes blocked produces
                // no call.
                if (!blocked) {
                    (target as ConnectionRetrier).listener.onNetworkAvailable()
                }
            }
            else -> super.onBlockedStatusChanged(network, blocked)
        }
    }
}
