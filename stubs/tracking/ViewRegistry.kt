// Stand-in for an ad SDK's registry of views under visibility tracking (compiled name; the SDK can't be had):
// app.visibility.ImpressionTracker takes its views out of it when it clears.
package tracking

import android.view.View
import java.util.Collections
import java.util.WeakHashMap

class ViewRegistry private constructor() {
    val views: MutableSet<View> = Collections.newSetFromMap(WeakHashMap())

    fun remove(view: View) {
        views.remove(view)
    }

    companion object {
        private val instance = ViewRegistry()

        @JvmStatic
        fun getInstance(): ViewRegistry = instance
    }
}
