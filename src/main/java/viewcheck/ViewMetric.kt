package viewcheck

import android.view.View

/** One check of a tracked view (geometry, visibility, overlap, lifecycle); false when the view fails it. */
interface ViewMetric {
    fun check(view: View): Boolean
}
