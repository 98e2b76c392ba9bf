/*
 * Holds a TextPairBinding so the list can reach a pinned row's views.
 */
package app.accounts.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.TextPairBinding

class PinnedViewHolder(val binding: TextPairBinding) : RecyclerView.ViewHolder(binding.getRoot())
