/*
 * Row holder that keeps the item binding; its root view must be a LinearLayout.
 */
package shorts.library

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CameraOverlayBinding

class ShortViewHolder(val binding: CameraOverlayBinding) : RecyclerView.ViewHolder(binding.rootView as LinearLayout)
