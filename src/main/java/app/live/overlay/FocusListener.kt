package app.live.overlay

/**
 * Where an overlay window sits, in fractions of the display (OverlayWindowManager measures it on screen): its
 * top-left corner [x], [y] and its [width] and [height]. A 200 by 100 view at 480, 270 on a 1920 by 1080 display is
 * 0.25, 0.25, 0.104, 0.093.
 */
data class FocusListener(val x: Float, val y: Float, val width: Float, val height: Float)
