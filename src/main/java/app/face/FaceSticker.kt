package app.face

import android.graphics.Bitmap

/**
 * A face sticker of the camera's effects: its picture, its width as a multiple of the eye spacing and how far it
 * sits from the eyes' midpoint along the face (in eye spacings), as app.ixsator.StrokeOverlay places it.
 */
class FaceSticker(
    @JvmField val bitmap: Bitmap?,
    @JvmField val widthScale: Float,
    @JvmField val offsetUp: Float,
)
