/*
 * Holds one item's views: a ring frame, thumbnail and label, plus title, subtitle and badge that
 * may be null.
 */
package app.ui

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

internal class ItemViewHolder(
    val root: LinearLayout,
    val ring: FrameLayout,
    val thumb: ImageView,
    val label: TextView,
    val title: TextView?,
    val subtitle: TextView?,
    val badge: TextView?,
)
