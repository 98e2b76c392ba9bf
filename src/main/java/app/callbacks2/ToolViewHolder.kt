package app.callbacks2

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ToolRowBinding

// ---------- View holders -----------------------------------------------------

/** Holder for a tool row. */
class ToolViewHolder(val binding: ToolRowBinding) : RecyclerView.ViewHolder(binding.root)
