/*
 * Returns the ConnectivityManager's current default network, or null when there is none.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network

fun ConnectivityManager.activeNetwork(): Network? =
    this.activeNetwork
