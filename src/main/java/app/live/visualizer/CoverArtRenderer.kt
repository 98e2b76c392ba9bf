/*
 * Draws a soft radial glow and then the cover picture, or a plain accent-colored shape when there
 * is no cover. Both are centered at half the width and 0.38 of the height, the same center the
 * RING visualizer uses. Shaders persist between frames and are rebuilt only when the accent color
 * or cover bitmap changes. The radius comes from Interpolation.mulAdd over scene.centerX and a
 * base of 0.22 times the width.
 */
package app.live.visualizer

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import anim.Interpolation
import app.media.handlers.CoverShape
import app.media.handlers.SceneDrawer
import app.media.handlers.SceneState

class CoverArtRenderer : SceneDrawer {

    private var bitmap: Bitmap? = null
    private var accent = 0

    private val coverPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val coverMatrix = Matrix()
    private val coverRect = RectF()

    override fun draw(canvas: Canvas, scene: SceneState) {
        if (scene.theme.coverShape == CoverShape.HIDDEN) return

        val gap = scene.offsetX
        val gap2 = scene.offsetY

        val centerX = gap / 2f
        val centerY = gap2 * 0.38f

        val baseRadius = gap * 0.22f
        val radius = Interpolation.mulAdd(scene.centerX, baseRadius, 0.08f, baseRadius)

        if (accent != scene.theme.accentColor) {
            accent = scene.theme.accentColor
            // The center color keeps at most 0x60 of the accent's alpha, and the edge drops alpha
            // to 0. For example, accent 0xFF3366CC gives 0x603366CC fading to 0x003366CC.
            glowPaint.shader = RadialGradient(
                0f, 0f, 1f,
                intArrayOf(accent and 0x60_FFFFFF, accent and 0xFFFFFF),
                null, Shader.TileMode.CLAMP
            )
        }

        canvas.save()
        canvas.translate(centerX, centerY)
        // The glow shader is built on a unit circle, so scaling the canvas by 1.5 radius draws it
        // at 1.5 times the cover radius without rebuilding the shader each frame.
        canvas.scale(radius * 1.5f, radius * 1.5f)
        canvas.drawCircle(0f, 0f, 1f, glowPaint)
        canvas.restore()

        val cover = scene.background
        if (cover != null) {
            if (bitmap != cover) {
                bitmap = cover
                coverPaint.shader = BitmapShader(cover, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            }
            // The shorter side is scaled to the diameter. A 400 by 300 cover at radius 90 gets
            // factor 0.6 and becomes 240 by 180, centered on the glow, and the shape clips the
            // wider sides.
            val factor = radius * 2f / minOf(cover.width, cover.height)
            coverMatrix.reset()
            coverMatrix.setScale(factor, factor)
            coverMatrix.postTranslate(
                centerX - cover.width * factor / 2f,
                centerY - cover.height * factor / 2f
            )
            // coverPaint.shader is the BitmapShader created for this bitmap
            coverPaint.shader.setLocalMatrix(coverMatrix)
        } else {
            coverPaint.shader = null
            bitmap = null
            coverPaint.color = scene.theme.accentColor
        }

        when (scene.theme.coverShape) {
            CoverShape.CIRCLE -> {
                canvas.drawCircle(centerX, centerY, radius, coverPaint)
            }
            CoverShape.ROUNDED -> {
                coverRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
                canvas.drawRoundRect(coverRect, radius * 0.18f, radius * 0.18f, coverPaint)
            }
            CoverShape.HIDDEN -> return
        }
    }
}
