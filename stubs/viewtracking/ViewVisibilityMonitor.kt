// Stand-in for an ad SDK's monitor of views under visibility tracking (compiled name; the SDK can't be had):
// dispatch3.MultiTaskRunnable (kind 10) takes a view out of it once its impression was counted.
package viewtracking

import android.view.View
import java.util.Collections
import java.util.WeakHashMap

class ViewVisibilityMonitor private constructor() {
    val views: MutableSet<View> = Collections.newSetFromMap(WeakHashMap())

    fun removeView(view: View) {
        views.remove(view)
    }

    companion object {
        private val instance = ViewVisibilityMonitor()

        @JvmStatic
        fun getInstance(): ViewVisibilityMonitor = instance
    }
}
