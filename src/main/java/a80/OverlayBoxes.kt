package a80

import app.blur2.FillMode
import app.coroutines.ViewFinder
import app.live.overlay.FocusListener

/**
 * The overlay's box moved from fractions of the captured screen into fractions of the streamed frame
 * ([frameWidth] x [frameHeight]), where the captured picture ([sourceWidth] x [sourceHeight]) sits as [fill] puts
 * it, centred: scaled to cover the frame for ZOOM when both have the same orientation (as the set-up's preview
 * draws it), else fitted inside it (BLACK bars or BLUR's blurred copy around it). An unknown size leaves the box as
 * it is.
 */
fun FocusListener.easeBox(fill: FillMode, sourceHeight: Int, sourceWidth: Int, frameWidth: Int, frameHeight: Int): FocusListener {
    if (sourceWidth <= 0 || sourceHeight <= 0 || frameWidth <= 0 || frameHeight <= 0) return this
    val fitScale = minOf(frameWidth / sourceWidth.toFloat(), frameHeight / sourceHeight.toFloat())
    val coverScale = maxOf(frameWidth / sourceWidth.toFloat(), frameHeight / sourceHeight.toFloat())
    val zoomed = fill == FillMode.ZOOM && ViewFinder.coversAspect(sourceWidth, sourceHeight, frameWidth, frameHeight)
    val scale = if (zoomed) coverScale else fitScale
    val pictureWidth = sourceWidth * scale
    val pictureHeight = sourceHeight * scale
    val left = (frameWidth - pictureWidth) / 2f
    val top = (frameHeight - pictureHeight) / 2f
    return FocusListener(
        (left + x * pictureWidth) / frameWidth,
        (top + y * pictureHeight) / frameHeight,
        width * pictureWidth / frameWidth,
        height * pictureHeight / frameHeight,
    )
}
