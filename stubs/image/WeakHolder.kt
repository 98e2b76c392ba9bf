// Stand-in for an ad SDK's context holder under a short name (the SDK can't be had): the context, weakly held, and the
// readers of an advertising id info object (Play services' AdvertisingIdClient.Info, read by reflection).
package image

import android.content.Context
import java.lang.ref.WeakReference

class WeakHolder(context: Context) {
    val contextRef = WeakReference(context)

    companion object {
        @JvmStatic
        fun readAdvertisingId(info: Any?): String? = info?.javaClass?.getMethod("getId")?.invoke(info) as String?

        @JvmStatic
        fun readLimitAdTracking(info: Any?): Boolean =
            info?.javaClass?.getMethod("isLimitAdTrackingEnabled")?.invoke(info) as Boolean? ?: false
    }
}
