/*
 * Yields the held view first. Only for a ViewGroup does it then yield what MaskLayoutNode produces
 * from the child iterator and VIEW_TO_GROUP.
 */
package ui.view.tree

import android.view.View
import android.view.ViewGroup
import androidx.core.view.iterator

class ViewGroupCollector(private val view: View) {

    suspend fun SequenceScope<View>.collectViewTree() {
        yield(view)

        if (view is ViewGroup) {
            yieldAll(
                MaskLayoutNode(
                    view.iterator(),
                    ViewGroupMapper.VIEW_TO_GROUP
                )
            )
        }
    }
}
