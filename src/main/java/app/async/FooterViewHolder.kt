package app.async

import androidx.recyclerview.widget.RecyclerView
import app.binding.SchedNudgeBinding

/** A footer row of the feed. */
class FooterViewHolder(val adapter: FeedAdapter, val binding: SchedNudgeBinding) : RecyclerView.ViewHolder(binding.root)
