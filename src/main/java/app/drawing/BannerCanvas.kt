package app.drawing

/** The surface a banner draws its pieces on, [width] x [height] pixels. */
interface BannerCanvas {
    val width: Int
    val height: Int

    fun beginClip(left: Float, top: Float, right: Float, bottom: Float)

    fun endClip()

    /**
     * Draws [piece] into the box at [x], [y] of [drawWidth] x [drawHeight] with [alpha] (0..1),
     * turned by [rotation] degrees around the point at [anchorU], [anchorV] of the box.
     */
    fun drawPiece(
        piece: BannerBitmap,
        x: Float, y: Float, drawWidth: Float, drawHeight: Float,
        alpha: Float, rotation: Float, anchorU: Float, anchorV: Float
    )
}
