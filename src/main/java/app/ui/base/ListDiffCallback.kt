/*
 * DiffUtil callback that compares an old and a new list by passing the item identity and content
 * checks to a BaseListAdapter.
 */
package app.ui.base

import app.ui.list.BaseListAdapter
import androidx.recyclerview.widget.DiffUtil

/**
 * Compares two lists using the adapter's item and content checks.
 */
class ListDiffCallback(
    private val callback: BaseListAdapter,
    private val oldList: ArrayList<Any?>,
    private val newList: List<Any?>,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * Entries are force-unwrapped, so a null in either list throws NullPointerException at the
     * compared position.
     */
    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int,
    ): Boolean = callback.areItemsTheSame(oldList[oldItemPosition]!!, newList[newItemPosition]!!)

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int,
    ): Boolean = callback.areContentsTheSame(oldList[oldItemPosition]!!, newList[newItemPosition]!!)
}
