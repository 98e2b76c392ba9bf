package app.async

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs feed rows: media rows by media id, header rows by group, and the profile row as a single item.
 */
object FacebookItemDiffCallback : DiffUtil.ItemCallback<FeedItem>() {
    override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean =
        when {
            // Every branch requires both items to be the same row type; a type change is always a
            // different item.
            oldItem is LiveNowItem || newItem is LiveNowItem -> oldItem is LiveNowItem && newItem is LiveNowItem && oldItem.media.id == newItem.media.id
            oldItem is MediaCardItem || newItem is MediaCardItem -> oldItem is MediaCardItem && newItem is MediaCardItem && oldItem.media.id == newItem.media.id
            // Headers match only when they hold the same group instance (===), not an equal one.
            oldItem is FeedHeaderItem || newItem is FeedHeaderItem -> oldItem is FeedHeaderItem && newItem is FeedHeaderItem && oldItem.group === newItem.group
            // Any two profile rows match, since the list holds at most one.
            oldItem is ProfileTagRow || newItem is ProfileTagRow -> oldItem is ProfileTagRow && newItem is ProfileTagRow
            else -> false
        }

    /**
     * Relies on the rows' equals, so any field change rebinds the row.
     */
    override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean =
        oldItem == newItem
}
