package app.async

import androidx.recyclerview.widget.RecyclerView
import app.binding.VideoRowBinding

/** Holder of the Facebook feed's live-now row (item_facebook_live_now); [adapter] gives the row its clock and page. */
class DelegateCallback(val adapter: FeedAdapter, val binding: VideoRowBinding) : RecyclerView.ViewHolder(binding.root)
