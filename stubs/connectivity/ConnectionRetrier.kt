// Stand-ins (called members only) for an SDK's connectivity watcher under compiled names: the retrier that holds
// the context and connectivity manager a network callback or receiver was registered with, and that receiver.
// dispatch3.MultiTaskRunnable (kinds 24, 25) unregisters them.
package connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class ConnectionRetrier(val context: Context) {
    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}

class ConnectivityReceiver(private val onChange: () -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = onChange()
}
