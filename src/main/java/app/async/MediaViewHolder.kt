/*
 * Holds one card binding, rooted at its view, along with the adapter that owns it.
 */
package app.async

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCardBinding

class MediaViewHolder(
    val host: FeedAdapter,
    val b: ItemCardBinding
) : RecyclerView.ViewHolder(b.root)
