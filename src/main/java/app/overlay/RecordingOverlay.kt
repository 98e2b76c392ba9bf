/*
 * Draws a camera-recording style overlay: four corner brackets, a centred REC pill with a blinking
 * red dot and running time, and a name plate near the bottom. onLayoutChanged renders the bracket,
 * plate and dot into bitmaps registered with addPiece, and must run before drawContent, which
 * reads those lateinit fields. drawContent fades and slides everything in with one eased value,
 * and rebuilds the REC pill only when the elapsed value from FrameStats changes, swapping it in
 * with replacePiece.
 */
package app.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import app.drawing.AnimationConfig
import app.drawing.AppFonts
import app.drawing.BannerBase
import app.drawing.BannerBitmap
import app.drawing.BannerCanvas
import app.drawing.BannerPaints
import app.drawing.FrameStats
import paint.PaintFactory
import cj.TextBitmaps
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

internal class RecordingOverlay(config: AnimationConfig) : BannerBase(config) {
    private var cornerRadius = 0f
    private lateinit var corner: BannerBitmap
    private lateinit var nameplate: BannerBitmap
    private lateinit var recDot: BannerBitmap
    private var recLabel: BannerBitmap? = null
    /**
     * Elapsed value the current pill shows; reset to -1 on layout.
     */
    private var lastTime = 0L

    override fun onLayoutChanged() {
        cornerRadius = min(surfaceWidth, surfaceHeight) * 0.16f
        val stroke = scale * 0.45f
        // For a 1080x1920 surface, cornerRadius is 172.8 and the bitmap is 173 pixels square.
        // Points are inset by half the stroke so the round-capped line is not clipped at the
        // bitmap edge.
        corner = Bitmap.createBitmap(ceil(cornerRadius).toInt().coerceAtLeast(1),
            ceil(cornerRadius).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888).also { bitmap ->
                val canvas = Canvas(bitmap)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE; strokeWidth = stroke; strokeCap = Paint.Cap.ROUND
                    color = Color.argb(235, 255, 255, 255)
                }
                // Traces an L bracket: down the left edge, a quadratic bend of one scale unit
                // through the top-left corner, then out along the top edge.
                canvas.drawPath(Path().apply {
                    moveTo(stroke / 2f, cornerRadius)
                    lineTo(stroke / 2f, scale + stroke / 2f)
                    quadTo(stroke / 2f, stroke / 2f, scale + stroke / 2f, stroke / 2f)
                    lineTo(cornerRadius, stroke / 2f)
                }, paint)
            }.let { BannerBitmap(it, 0f) }.also(::addPiece)
        val dark = BannerPaints.createTextPaint(AppFonts.condensedBold, scale * 3f, Color.parseColor("#111111"), 0.06f)
        val light = BannerPaints.createTextPaint(AppFonts.mediumTypeface, scale * 1.8f, Color.WHITE, 0f)
        val maxWidth = surfaceWidth - getMargin() * 4f
        // Each text is ellipsized to the width left after four margins, minus the padding that is
        // added back into nameWidth and referenceWidth.
        val name = BannerPaints.ellipsizeText(maxWidth - scale * 4.8f, dark, config.getString("name").uppercase(Locale.ROOT))
        val reference = BannerPaints.ellipsizeText(maxWidth - scale * 3.6f, light, config.getString("subtitle"))
        val nameWidth = scale * 4.8f + BannerPaints.measureTextWidth(name, dark)
        val referenceWidth = if (reference.isEmpty()) 0f else scale * 3.6f + BannerPaints.measureTextWidth(reference, light)
        val width = max(nameWidth, referenceWidth)
        // Rows are the text size times a line factor: 4.8 scale units for the name, about 3.42 for
        // the subtitle, and zero when there is no subtitle.
        val nameHeight = scale * 3f * 1.6f
        val referenceHeight = if (reference.isEmpty()) 0f else scale * 1.8f * 1.9f
        val height = nameHeight + referenceHeight
        // The bitmap spans the whole surface width plus one scale unit per side, and the canvas is
        // shifted by that unit so the shadow is not cut off; the plate is centred at surfaceWidth
        // / 2.
        nameplate = Bitmap.createBitmap(ceil(surfaceWidth + scale * 2f).toInt().coerceAtLeast(1),
            ceil(height + scale * 2f).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888).also { bitmap ->
                val canvas = Canvas(bitmap); canvas.translate(scale, scale)
                val plateLeft = (surfaceWidth - nameWidth) / 2f
                val plateRight = (surfaceWidth + nameWidth) / 2f
                BannerPaints.drawShadowRoundRect(canvas, RectF(plateLeft, 0f, plateRight, height),
                    scale * 0.3f, scale, scale * 0.4f, Color.argb(90, 0, 0, 0))
                // Bottom corners are only rounded when there is no subtitle strip below
                canvas.drawPath(BannerPaints.createRoundRectPath(RectF(plateLeft, 0f, plateRight, nameHeight),
                    scale * 0.9f, scale * 0.9f, if (reference.isEmpty()) scale * 0.9f else 0f,
                    if (reference.isEmpty()) scale * 0.9f else 0f), BannerPaints.createFillPaint(Color.WHITE))
                dark.textAlign = Paint.Align.CENTER
                BannerPaints.drawTextVCentered(canvas, name, surfaceWidth / 2f, nameHeight / 2f, dark)
                if (reference.isNotEmpty()) {
                    // The orange strip has square top corners so it joins the plate, and rounded
                    // bottom corners.
                    canvas.drawPath(BannerPaints.createRoundRectPath(RectF(
                        (surfaceWidth - referenceWidth) / 2f, nameHeight,
                        (surfaceWidth + referenceWidth) / 2f, height), 0f, 0f, scale * 0.4f, scale * 0.4f),
                        BannerPaints.createFillPaint(Color.parseColor("#FF6A00")))
                    light.textAlign = Paint.Align.CENTER
                    BannerPaints.drawTextVCentered(canvas, reference, surfaceWidth / 2f, nameHeight +
                        referenceHeight / 2f, light)
                }
            }.let { BannerBitmap(it, scale) }.also(::addPiece)
        recDot = BannerPaints.createBadgeBitmap(scale * 0.7f, Color.parseColor("#FF3640"), 0f).also(::addPiece)
        // Clearing the label makes the next drawContent render a new pill at the new scale.
        recLabel = null; lastTime = -1L
    }

    override fun drawContent(canvas: BannerCanvas, time: Float, fps: FrameStats) {
        // One progress value drives the entrance: alpha, how far the corners are pulled outward
        // and how far the plate sits below its resting place.
        val card = BannerPaints.easeOut(time, 6)
        val inset = getMargin(); val top = getRowHeight(); val bottom = surfaceHeight - getPieceSpacing()
        // Corners start pushed outward by up to 30% of cornerRadius and settle at their inset as
        // card approaches 1.
        val wobble = (1f - card) * cornerRadius * 0.3f
        canvas.draw(corner, inset - wobble, top - wobble, alpha = card)
        // The same bracket is drawn with a further quarter turn for each corner; for the right and
        // bottom corners x and y are pulled back by cornerRadius to give the square's top-left.
        canvas.draw(corner, surfaceWidth - inset - cornerRadius + wobble, top - wobble,
            alpha = card, rotation = 90f)
        canvas.draw(corner, surfaceWidth - inset - cornerRadius + wobble,
            bottom - cornerRadius + wobble, alpha = card, rotation = 180f)
        canvas.draw(corner, inset - wobble, bottom - cornerRadius + wobble,
            alpha = card, rotation = 270f)
        val recordingTime = fps.elapsed
        // The REC pill is only re-rendered when the displayed time changes
        if (recordingTime != lastTime || recLabel == null) {
            lastTime = recordingTime
            val text = "REC " + BannerPaints.formatElapsed(recordingTime)
            val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG).apply {
                typeface = AppFonts.monospaceBold; textSize = scale * 2f; color = Color.WHITE; letterSpacing = 0f
            }
            val label = TextBitmaps.renderText(text, textPaint)
            val pillHeight = scale * 2f * 1.8f
            // With scale 10, a 14-pixel dot and a 120-pixel label, textX is 28 and the pill is 156
            // by 36; the radius of 18 makes its ends semicircles.
            val textX = scale * 0.6f + (recDot.width + scale * 0.8f)
            val pillWidth = scale * 0.8f + (label.width + textX)
            val bitmap = Bitmap.createBitmap(ceil(pillWidth).toInt().coerceAtLeast(1),
                ceil(pillHeight).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val pill = Canvas(bitmap)
            pill.drawRoundRect(RectF(0f, 0f, pillWidth, pillHeight), pillHeight / 2f, pillHeight / 2f,
                PaintFactory.create(Paint.ANTI_ALIAS_FLAG, Color.argb(115, 0, 0, 0)))
            pill.drawBitmap(label.bitmap, textX, (pillHeight - label.height) / 2f, null)
            val rendered = BannerBitmap(bitmap, 0f)
            label.recycle()
            replacePiece(recLabel, rendered)
            recLabel = rendered
        }
        val label = recLabel
        if (label != null) {
            val labelX = (surfaceWidth - label.width) / 2f; val labelY = top + scale * 1.2f
            canvas.draw(label, labelX, labelY, alpha = card)
            canvas.drawCentered(recDot, labelX + scale * 0.8f + recDot.width / 2f,
                labelY + label.height / 2f, alpha = if (time % 1f < 0.5f) {
                    card
                } else {
                    card * 0.25f
                })
        }
        // The plate rests 1.5 scale units above the bottom bound and starts four scale units
        // lower, rising as card grows.
        val offset = bottom - scale * 1.5f - nameplate.height + (1f - card) * scale * 4f
        canvas.draw(nameplate, (surfaceWidth - nameplate.width) / 2f, offset, alpha = card)
    }
}
