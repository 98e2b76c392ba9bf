/*
 * Lets ListAdapter treat rows with the same URI string, or the same path when the URI is null, as
 * one item, and redraw that item when any other field changes.
 */
package shorts.library

import androidx.recyclerview.widget.DiffUtil

object ShortDiffCallback : DiffUtil.ItemCallback<ShortItem>() {
    override fun areContentsTheSame(oldItem: ShortItem, newItem: ShortItem): Boolean =
        oldItem == newItem

    override fun areItemsTheSame(oldItem: ShortItem, newItem: ShortItem): Boolean {
        val oldPath = oldItem.video.uriString ?: oldItem.video.path
        val newPath = newItem.video.uriString ?: newItem.video.path
        return oldPath == newPath
    }
}
