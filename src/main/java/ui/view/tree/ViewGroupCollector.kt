package ui.view.tree

import android.view.View
import android.view.ViewGroup
import iterators.Collector

class ViewGroupCollector(private val view: View) {

    suspend fun Collector.collectViewTree() {
        // The root is collected before its descendants. A root that is not a group yields only
        // itself.
        collect(view)

        if (view is ViewGroup) {
            collectAll(
                MaskLayoutNode(
                    ViewChildIterator(view),
                    ViewGroupMapper.VIEW_TO_GROUP
                )
            )
        }
    }
}
