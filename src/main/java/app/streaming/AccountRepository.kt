package app.streaming

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.network.registerDefaultCallback
import kotlinx.coroutines.Job

/**
 * The app's network monitor (AppComponent2's networkMonitor, one per application; the start screens ask
 * for it as ads.ActivityInjector does): it follows the system's default network and keeps [refreshJob]
 * active while one is up, the shared job on which the go-live screen's account refresh waits when no
 * profile is cached (app.live.ui.GoLiveFragment).
 */
class AccountRepository(context: Context) {

    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            if (refreshJob?.isActive != true) refreshJob = Job()
        }

        override fun onLost(network: Network) {
            refreshJob?.cancel()
        }
    }

    init {
        context.getSystemService(ConnectivityManager::class.java)?.registerDefaultCallback(networkCallback)
    }

    companion object {
        /** Active while the default network is up; null until one came up. */
        @JvmStatic
        @Volatile
        var refreshJob: Job? = null
    }
}
