package app.live.overlay

import app.drawing.BannerBitmap

/** A cached rasterized piece with its backing pixel dimensions. */
class PieceBitmap(val piece: BannerBitmap, val width: Int, val height: Int)
