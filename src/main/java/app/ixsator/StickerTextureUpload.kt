package app.ixsator

import android.graphics.Bitmap
import android.opengl.GLES20
import glutil.GlUtils

/**
 * Uploads a sticker's new picture to its overlay's texture on the GL thread (the sticker role, kind 23, of
 * app.dispatch4.DispatchRunnable, not in the build yet): the old texture goes first; a recycled picture is skipped.
 */
class StickerTextureUpload(private val overlay: StrokeOverlay, private val bitmap: Bitmap) : Runnable {
    override fun run() {
        if (bitmap.isRecycled) return
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        if (overlay.textureId != -1) {
            GLES20.glDeleteTextures(1, intArrayOf(overlay.textureId), 0)
            overlay.textureId = -1
        }
        overlay.textureId = GlUtils.loadTexture(bitmap, -1)
    }
}
