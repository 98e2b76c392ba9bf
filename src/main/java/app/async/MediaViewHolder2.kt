package app.async

import androidx.recyclerview.widget.RecyclerView
import app.binding.VideoRowBinding

/** A single Facebook media row. */
class MediaViewHolder2(val adapter: FeedAdapter, val binding: VideoRowBinding) : RecyclerView.ViewHolder(binding.root)
