package app.scene

/**
 * Anchored on the 3x3 grid: [h] is left/center/right, [v] top/center/bottom, shifted by [x]/[y]
 * (fractions in [-1, 1]) and scaled by [scale].
 */
data class TextPlacement(val h: String, val v: String, val x: Float, val y: Float, val scale: Float) : Anchor
