package app.drawing

import android.opengl.GLES20
import android.opengl.GLUtils
import android.opengl.Matrix

/**
 * The banner surface over GL that [PieceCache.begin2] hands out: each piece is drawn as a textured
 * quad with the cache's program, its texture uploaded once per bitmap; as [Canvas2] does on a
 * canvas, a rotation turns the box around its anchor point.
 */
class GlBannerCanvas(private val cache: PieceCache) : BannerCanvas {
    override val width: Int get() = cache.viewWidth
    override val height: Int get() = cache.viewHeight

    override fun beginClip(left: Float, top: Float, right: Float, bottom: Float) {
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST)
        cache.scissorEnabled = true
        // GL counts y from the bottom of the surface.
        GLES20.glScissor(left.toInt(), (height - bottom).toInt(), (right - left).toInt(), (bottom - top).toInt())
    }

    override fun endClip() {
        if (cache.scissorEnabled) GLES20.glDisable(GLES20.GL_SCISSOR_TEST)
        cache.scissorEnabled = false
    }

    override fun drawPiece(
        piece: BannerBitmap,
        x: Float, y: Float, drawWidth: Float, drawHeight: Float,
        alpha: Float, rotation: Float, anchorU: Float, anchorV: Float
    ) {
        if (piece.bitmap.isRecycled) return
        val texture = cache.textureCache.getOrPut(piece) {
            val ids = IntArray(1)
            GLES20.glGenTextures(1, ids, 0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, piece.bitmap, 0)
            ids
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0])
        val model = cache.modelMatrix
        Matrix.setIdentityM(model, 0)
        val pivotX = x + drawWidth * anchorU
        val pivotY = y + drawHeight * anchorV
        Matrix.translateM(model, 0, pivotX, pivotY, 0f)
        if (rotation != 0f) Matrix.rotateM(model, 0, rotation, 0f, 0f, 1f)
        Matrix.translateM(model, 0, -drawWidth * anchorU, -drawHeight * anchorV, 0f)
        Matrix.scaleM(model, 0, drawWidth, drawHeight, 1f)
        Matrix.multiplyMM(cache.mvpMatrix, 0, cache.projMatrix, 0, model, 0)
        GLES20.glUniformMatrix4fv(cache.mvpUniform, 1, false, cache.mvpMatrix, 0)
        GLES20.glUniform1f(cache.alphaUniform, alpha.coerceIn(0f, 1f))
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }
}
