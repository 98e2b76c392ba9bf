/*
 * Holds one rasterized overlay piece, its box as display-size fractions, and whether it is drawn.
 */
package app.live.overlay

import app.drawing.BannerBitmap

/**
 * shown is false for a hidden overlay and for the one being moved.
 */
data class Item(
  val piece: BannerBitmap,
  val box: FocusListener,
  val shown: Boolean
)
