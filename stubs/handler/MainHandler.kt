// Stand-in for an ad SDK's main-thread handler holder (no registry serves the SDK) that app.icons.AdEventBase
// removes its tasks from.
package handler

import android.os.Handler
import android.os.Looper

object MainHandler {
    @JvmStatic
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
