/*
 * Maps a ViewGroup to an iterator over its children and any other view to null. VIEW_TO_GROUP is a
 * shared instance.
 */
package ui.view.tree

import android.view.View
import android.view.ViewGroup
import androidx.core.view.iterator

class ViewGroupMapper : (View) -> MutableIterator<View>? {

    override fun invoke(view: View): MutableIterator<View>? =
        if (view is ViewGroup) {
            view.iterator()
        } else {
            null
        }

    companion object {
        @JvmField
        val VIEW_TO_GROUP = ViewGroupMapper()
    }
}
