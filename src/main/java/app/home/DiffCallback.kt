package app.home

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * The platform list's rows (kind 1): the same row is the same platform, or the ad row; a row's
 * contents change with its item (a platform's user and sync state are rebound in place by the tab).
 */
class DiffCallback(@Suppress("unused") private val kind: Int) : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean =
        oldItem.itemId == newItem.itemId &&
            (oldItem !is PlatformDataItem || oldItem.platform.name == (newItem as PlatformDataItem).platform.name)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem == newItem
}
