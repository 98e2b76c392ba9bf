// Stand-in for an ad SDK's activity hook under its compiled name (the SDK can't be had): what
// LiveChatVisibilityCoroutine kind 8 hands a shown activity to; no ad SDK runs here, so nothing follows it.
package k

import android.app.Activity

object a {
    @JvmStatic
    fun g(activity: Activity) {
    }
}
