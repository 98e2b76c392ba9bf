// Stand-in for Compose foundation's key of the nearest bring-into-view parent (Compose keeps its own
// internal): a composition local, none unless a scrolling container provides one.
package bringintoview

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

object ParentKeys {
    val parent: ProvidableCompositionLocal<BringIntoViewParent?> = compositionLocalOf { null }
}
