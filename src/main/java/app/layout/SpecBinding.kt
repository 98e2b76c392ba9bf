/*
 * Binds a backdrop spec and scale to a target bitmap that can be swapped or cleared.
 */
package app.layout

import app.drawing.BannerBitmap

internal class SpecBinding(
    val spec: BackdropSpec,
    val scale: Float,
    var target: BannerBitmap?,
)
