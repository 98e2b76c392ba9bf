package app.callbacks2

import androidx.recyclerview.widget.RecyclerView
import app.binding.SchedNudgeBinding

// ---------- View holders -----------------------------------------------------

/** Holder for a tool row. */
class ToolViewHolder(val binding: SchedNudgeBinding) : RecyclerView.ViewHolder(binding.root)
