// Stand-ins for Digital Turbine Ignite's service connection and log (an SDK that can't be had) whose bind
// io.sentry.metrics.c_2 kind 13 runs; no Ignite service exists here, so the bind finds none.
package ignite

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder

open class IgniteConnection(@JvmField val context: Context?, @JvmField val servicePackage: String) : ServiceConnection {
    @JvmField
    val lock = Any()

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}

    override fun onServiceDisconnected(name: ComponentName?) {}
}
