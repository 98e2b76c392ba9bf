package app.async

import androidx.recyclerview.widget.RecyclerView
import app.binding.TextPairBinding

/** A section-header row. */
class SectionViewHolder(val binding: TextPairBinding) : RecyclerView.ViewHolder(binding.root)
