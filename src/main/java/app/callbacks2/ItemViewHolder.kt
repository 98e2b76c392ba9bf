package app.callbacks2

import androidx.recyclerview.widget.RecyclerView
import app.binding.ToggleRowBinding

/** Holder for an overlay item row. */
class ItemViewHolder(val binding: ToggleRowBinding) : RecyclerView.ViewHolder(binding.root)
