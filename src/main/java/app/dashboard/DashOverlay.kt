/*
 * Immutable snapshot of one overlay row, built for each service item when the overlay page
 * refreshes.
 */
package app.dashboard

import android.graphics.Bitmap
import android.view.View

data class DashOverlay(
    val id: View,
    val label: String,
    val isText: Boolean,
    val shown: Boolean,
    val itemOn: Boolean,
    val thumb: Bitmap?,
    val canEdit: Boolean
)
