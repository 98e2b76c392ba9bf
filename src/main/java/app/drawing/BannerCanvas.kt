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

    /**
     * Draws [piece] with its content's top-left corner at [x], [y], scaled by [scale] and turned
     * by [rotation] degrees around the point at [anchorX], [anchorY] of its content, which stays
     * in place.
     */
    fun draw(
        piece: BannerBitmap, x: Float, y: Float,
        scale: Float = 1f, alpha: Float = 1f, rotation: Float = 0f,
        anchorX: Float = 0.5f, anchorY: Float = 0.5f
    ) {
        val pivotX = x + piece.width * anchorX
        val pivotY = y + piece.height * anchorY
        drawPiece(
            piece,
            pivotX - (piece.pad + piece.width * anchorX) * scale,
            pivotY - (piece.pad + piece.height * anchorY) * scale,
            piece.bitmap.width * scale, piece.bitmap.height * scale,
            alpha, rotation,
            (piece.pad + piece.width * anchorX) / piece.bitmap.width,
            (piece.pad + piece.height * anchorY) / piece.bitmap.height
        )
    }

    /** Draws [piece] with its content's centre at [centerX], [centerY]. */
    fun drawCentered(
        piece: BannerBitmap, centerX: Float, centerY: Float,
        scale: Float = 1f, alpha: Float = 1f, rotation: Float = 0f
    ) {
        draw(piece, centerX - piece.width / 2f, centerY - piece.height / 2f, scale, alpha, rotation)
    }
}
