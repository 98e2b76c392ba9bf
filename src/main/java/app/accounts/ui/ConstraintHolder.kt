/*
 * Holds a camera overlay binding's root, cast to ConstraintLayout, together with its feed adapter.
 */
package app.accounts.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.async.FeedAdapter
import app.binding.CameraOverlayBinding

class ConstraintHolder(
    val controller: FeedAdapter,
    val binding: CameraOverlayBinding
) : RecyclerView.ViewHolder(binding.rootView as ConstraintLayout)
