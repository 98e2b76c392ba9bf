package app.accounts.ui

import androidx.recyclerview.widget.RecyclerView
import app.async.FeedAdapter
import app.binding.ItemCardBinding

/**
 * Keeps the FeedAdapter that made it (its clock and page) alongside the card binding.
 */
class ChatActionViewHolder(val listener: FeedAdapter, val binding: ItemCardBinding) :
    RecyclerView.ViewHolder(binding.getRoot())
