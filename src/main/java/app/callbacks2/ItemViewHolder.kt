package app.callbacks2

import androidx.recyclerview.widget.RecyclerView
import app.databinding.OverlayChipBinding

/** Holder for an overlay item row. */
class ItemViewHolder(val binding: OverlayChipBinding) : RecyclerView.ViewHolder(binding.root)
