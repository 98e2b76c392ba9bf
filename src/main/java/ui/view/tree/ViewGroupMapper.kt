package ui.view.tree

import android.view.View
import android.view.ViewGroup

class ViewGroupMapper : (View) -> ViewChildIterator? {

    /**
     * Any view that is not a ViewGroup gets null, meaning no child iterator.
     */
    override fun invoke(view: View): ViewChildIterator? =
        if (view is ViewGroup) {
            ViewChildIterator(view)
        } else {
            null
        }

    companion object {
        @JvmField
        val VIEW_TO_GROUP = ViewGroupMapper()
    }
}
