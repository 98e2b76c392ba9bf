/*
 * Holds a list row's overlay binding; construction throws if the binding root is not a
 * FrameLayout.
 */
package app.background

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.OverlayBinding

class ListItemViewHolder(val binding: OverlayBinding) : RecyclerView.ViewHolder(binding.root as FrameLayout)
