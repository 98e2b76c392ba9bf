/*
 * Draws one of two overlay layers, chosen by clazz. With 0 it draws a picture-in-picture of
 * scene.foreground in a rounded frame in one corner. With 1 it draws the title and subtitle text
 * near the bottom plus a LIVE badge with a blinking dot. The init block fills the four shared
 * fields with the objects its mode needs, so pathOrBadge and matrixOrSubtitle hold different types
 * per mode and draw casts them back. Layout scales from offsetX and offsetY, while text sizes and
 * the badge use fixed pixel values.
 */
package app.live.visualizer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import app.media.handlers.PipCorner
import app.media.handlers.SceneDrawer
import app.media.handlers.SceneState
import paint.PaintFactory

class OverlayRenderer(
    private val clazz: Int
) : SceneDrawer {

    private val primaryPaint: Paint
    private val secondaryPaint: Paint
    /**
     * Holds a Path used as the clip in mode 0, and the badge fill Paint in mode 1.
     */
    private val pathOrBadge: Any
    /**
     * Holds a Matrix for the picture in mode 0, and the subtitle Paint in mode 1.
     */
    private val matrixOrSubtitle: Any
    private val rect = RectF()

    init {
        when (clazz) {
            1 -> {
                primaryPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    textSize = 56f
                    textAlign = Paint.Align.CENTER
                    typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
                }
                secondaryPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    textSize = 34f
                    color = Color.WHITE
                    typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
                }
                pathOrBadge = PaintFactory.create(Paint.ANTI_ALIAS_FLAG, 0xFFE53935.toInt())
                matrixOrSubtitle = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    textSize = 38f
                    textAlign = Paint.Align.CENTER
                    typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
                }
            }
            else -> {
                primaryPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                secondaryPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE
                    strokeWidth = 6f
                }
                pathOrBadge = Path()
                matrixOrSubtitle = Matrix()
            }
        }
    }

    override fun draw(canvas: Canvas, scene: SceneState) {
        when (clazz) {
            0 -> {
                val path = pathOrBadge as Path
                val matrix = matrixOrSubtitle as Matrix

                val bitmap = scene.foreground
                val sceneWidth = scene.offsetX
                val sceneHeight = scene.offsetY
                // Nothing is drawn when there is no foreground picture or while scene.selected is
                // true.
                if (bitmap == null || scene.selected) return
                // The frame is 0.3 of the width wide with 3:4 proportions. Width 1080 gives a 324
                // by 432 frame with a 48.6 margin, and the right corners place its left edge at
                // 1080 - 324 - 48.6 = 707.4.
                val w = sceneWidth * 0.3f
                val h = w * 4f / 3f
                var left = sceneWidth * 0.045f
                val top: Float = when (scene.layer) {
                    PipCorner.TOP_LEFT -> {
                        sceneHeight * 0.075f
                    }
                    PipCorner.TOP_RIGHT -> {
                            left = sceneWidth - w - left
                        sceneHeight * 0.075f
                    }
                    PipCorner.BOTTOM_LEFT -> {
                        sceneHeight * 0.86f - h
                    }
                    PipCorner.BOTTOM_RIGHT -> {
                            left = sceneWidth - w - left
                        sceneHeight * 0.86f - h
                    }
                }
                rect.set(left, top, left + w, top + h)
                val radius = w * 0.12f
                // fill the rect with the image, cropping anywhere it overflows instead of warping it
                val scale = maxOf(w / bitmap.width, h / bitmap.height)
                matrix.reset()
                matrix.setScale(scale, scale)
                // A 640 by 480 picture in a 324 by 432 frame scales by max(0.51, 0.9) = 0.9 to 576
                // by 432. It then shifts 126 px left, so its sides are cut evenly.
                matrix.postTranslate(
                    left - (bitmap.width * scale - w) / 2f,
                    top - (bitmap.height * scale - h) / 2f
                )
                path.reset()
                path.addRoundRect(rect, radius, radius, Path.Direction.CW)
                // save and restore keep the rounded clip from affecting the border stroke and any
                // later drawing.
                canvas.save()
                canvas.clipPath(path)
                canvas.drawBitmap(bitmap, matrix, primaryPaint)
                canvas.restore()
                secondaryPaint.color = scene.theme.accentColor
                canvas.drawRoundRect(rect, radius, radius, secondaryPaint)
            }
            else -> {
                val subtitlePaint = matrixOrSubtitle as Paint

                val sceneWidth = scene.offsetX
                val sceneHeight = scene.offsetY
                val maxTextWidth = sceneWidth * 0.86f

                val name = scene.name
                // Text wider than 86% of the scene is cut with an ellipsis and centered at 0.8 of
                // the height.
                if (!name.isNullOrBlank()) {
                    primaryPaint.color = scene.theme.textColor
                    canvas.drawText(
                        TextUtils.ellipsize(name, TextPaint(primaryPaint), maxTextWidth, TextUtils.TruncateAt.END).toString(),
                        sceneWidth / 2f,
                        sceneHeight * 0.8f,
                        primaryPaint
                    )
                }
                val label = scene.label
                if (!label.isNullOrBlank()) {
                    // The subtitle takes textColor's RGB with alpha 0xB4 (180 of 255), so it shows
                    // dimmer than the title.
                    subtitlePaint.color = (0xB4 shl 24) or (scene.theme.textColor and 0xFFFFFF)
                    canvas.drawText(
                        TextUtils.ellipsize(label, TextPaint(subtitlePaint), maxTextWidth, TextUtils.TruncateAt.END).toString(),
                        sceneWidth / 2f,
                        sceneHeight * 0.8f + 58f,
                        subtitlePaint
                    )
                }

                // badgeWidth is the badge's right edge. Starting from x 48, the badge spans the
                // text width plus 76, leaving 56 px before the text and 20 after it.
                val badgeWidth = secondaryPaint.measureText("LIVE") + 48f + 76f
                rect.set(48f, 64f, badgeWidth, 120f)
                canvas.drawRoundRect(rect, 28f, 28f, pathOrBadge as Paint)
                // The dot blinks on a 2000 ms cycle of startTime, with full alpha in the first
                // half and 120 in the second. For example, startTime 3500 gives 0.75, so alpha is
                // 120.
                val fraction = (scene.startTime % 2000L) / 2000f
                val alpha = if (fraction < 0.5f) 255 else 120
                secondaryPaint.alpha = 255
                canvas.drawText("LIVE", rect.left + 56f, rect.centerY() + 12f, secondaryPaint)
                secondaryPaint.alpha = alpha
                canvas.drawCircle(rect.left + 30f, rect.centerY(), 9f, secondaryPaint)
                secondaryPaint.alpha = 255
            }
        }
    }
}
