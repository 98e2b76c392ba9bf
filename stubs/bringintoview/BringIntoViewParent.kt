// Stand-in for Compose foundation's BringIntoViewParent under a short package (Compose keeps its own
// internal): a node that can bring a child's rect into view.
package bringintoview

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates

fun interface BringIntoViewParent {
    suspend fun bringChildIntoView(childCoordinates: LayoutCoordinates, boundsProvider: () -> Rect?)
}
