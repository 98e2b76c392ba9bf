package app.accounts.ui

import androidx.recyclerview.widget.DiffUtil
import app.twitch.ChatItem
import app.twitch.ClipItem
import app.twitch.HeaderItem
import app.twitch.VodItem

/** [key] 0 compares chat rows; with any other key no two items count as the same. */
class ChatDiffCallback<T : Any>(val key: Int) : DiffUtil.ItemCallback<T>() {
    companion object {
        @JvmField
        internal val chatFeed = ChatDiffCallback<ChatItem>(0)
    }

    /**
     * Clips and VODs match by id, headers by group; any other pairing is never the same item.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = when (key) {
        0 -> when {
            oldItem is ClipItem && newItem is ClipItem -> oldItem.clip.id == newItem.clip.id
            oldItem is VodItem && newItem is VodItem -> oldItem.vod.id == newItem.vod.id
            else -> oldItem is HeaderItem && newItem is HeaderItem && oldItem.group == newItem.group
        }
        else -> false
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = when (key) {
        // Relies on the items' equals; with no data-class equality this is reference identity.
        0 -> oldItem == newItem
        else -> false
    }

}
