package app.live.overlay

import android.view.View

/**
 * Visibility of overlays in the stream: the master switch and the roots of
 * the overlays hidden from the stream.
 */
data class OverlayStreamVisibility(
  val masterOn: Boolean,
  val hiddenItems: Set<View>
)
