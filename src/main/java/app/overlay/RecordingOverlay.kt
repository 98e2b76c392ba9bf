package app.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import anim.Interpolation
import banner.AnimationConfig
import banner.AppFonts
import banner.BannerBase
import banner.BannerBitmap
import banner.BannerCanvas
import banner.BannerPaints
import banner.FrameStats
import com.facebook.appevents.b0
import com.facebook.appevents.c0
import paint.PaintFactory
import text.TextBitmaps
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Recording-style frame with four corner brackets, a REC timer pill at the top and a name and
 * subtitle plate at the bottom.
 */
internal class RecordingOverlay(config: AnimationConfig) : BannerBase(config) {
    private var cornerRadius = 0f
    private lateinit var corner: BannerBitmap
    private lateinit var nameplate: BannerBitmap
    private lateinit var recDot: BannerBitmap
    private var recLabel: BannerBitmap? = null
    private var lastTime = 0L

    override fun rebuild() {
        // Corner brackets scale with the shorter frame side. For a 1080x1920 frame the radius is
        // 172.8 px.
        cornerRadius = min(frameWidth, frameHeight) * 0.16f
        val stroke = unit * 0.45f
        corner = Bitmap.createBitmap(ceil(cornerRadius).toInt().coerceAtLeast(1),
            ceil(cornerRadius).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888).also { bitmap ->
                val canvas = Canvas(bitmap)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE; strokeWidth = stroke; strokeCap = Paint.Cap.ROUND
                    color = Color.argb(235, 255, 255, 255)
                }
                // A single L-shaped stroke with a rounded bend. Drawing is offset by half the
                // stroke so the line is not clipped at the bitmap edge.
                canvas.drawPath(Path().apply {
                    moveTo(stroke / 2f, cornerRadius)
                    lineTo(stroke / 2f, unit + stroke / 2f)
                    quadTo(stroke / 2f, stroke / 2f, unit + stroke / 2f, stroke / 2f)
                    lineTo(cornerRadius, stroke / 2f)
                }, paint)
            }.let { BannerBitmap(it, 0f) }.also(::track)
        val dark = BannerPaints.textPaint(AppFonts.heading, unit * 3f, Color.parseColor("#111111"), 0.06f)
        val light = BannerPaints.textPaint(AppFonts.body, unit * 1.8f, Color.WHITE, 0f)
        // Plate text width is limited to the frame width minus four left margins. The fixed unit
        // terms reserve horizontal padding inside each strip.
        val maxWidth = frameWidth - marginLeft() * 4f
        val name = BannerPaints.ellipsize(maxWidth - unit * 4.8f, dark, Params.text("name").uppercase(Locale.ROOT))
        val reference = BannerPaints.ellipsize(maxWidth - unit * 3.6f, light, Params.text("subtitle"))
        val nameWidth = unit * 4.8f + BannerPaints.measure(name, dark)
        val referenceWidth = if (reference.isEmpty()) 0f else unit * 3.6f + BannerPaints.measure(reference, light)
        val width = max(nameWidth, referenceWidth)
        val nameHeight = unit * 3f * 1.6f
        // Both strip heights scale with their text size: 1.6x for the name and 1.9x for the
        // subtitle. An empty subtitle takes no height.
        val referenceHeight = if (reference.isEmpty()) 0f else unit * 1.8f * 1.9f
        val height = nameHeight + referenceHeight
        nameplate = Bitmap.createBitmap(ceil(width + unit * 2f).toInt().coerceAtLeast(1),
            ceil(height + unit * 2f).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888).also { bitmap ->
                val canvas = Canvas(bitmap); canvas.translate(unit, unit)
                // The white name plate is centred over the wider of the two strips, so a long
                // subtitle can extend past the plate on both sides.
                val plateLeft = (width - nameWidth) / 2f
                val plateRight = (width + nameWidth) / 2f
                BannerPaints.drawShadow(canvas, RectF(plateLeft, 0f, plateRight, height),
                    unit * 0.3f, unit, unit * 0.4f, Color.argb(90, 0, 0, 0))
                // Bottom corners are only rounded when there is no subtitle strip below
                canvas.drawPath(BannerPaints.roundedPath(RectF(plateLeft, 0f, plateRight, nameHeight),
                    unit * 0.9f, unit * 0.9f, if (reference.isEmpty()) unit * 0.9f else 0f,
                    if (reference.isEmpty()) unit * 0.9f else 0f), BannerPaints.fillPaint(Color.WHITE))
                dark.textAlign = Paint.Align.CENTER
                BannerPaints.drawText(canvas, name, width / 2f, nameHeight / 2f, dark)
                if (reference.isNotEmpty()) {
                    canvas.drawPath(BannerPaints.roundedPath(RectF(
                        (width - referenceWidth) / 2f, nameHeight,
                        (width + referenceWidth) / 2f, height), 0f, 0f, unit * 0.4f, unit * 0.4f),
                        BannerPaints.fillPaint(Color.parseColor("#FF6A00")))
                    light.textAlign = Paint.Align.CENTER
                    BannerPaints.drawText(canvas, reference, width / 2f, nameHeight +
                        referenceHeight / 2f, light)
                }
            }.let { BannerBitmap(it, unit) }.also(::track)
        recDot = BannerPaints.dot(unit * 0.7f, Color.parseColor("#FF3640"), 0f).also(::track)
        recLabel = null; lastTime = -1L
    }

    override fun draw(canvas: BannerCanvas, time: Float, fps: FrameStats) {
        val card = BannerPaints.fadeIn(time, 6)
        val inset = marginLeft(); val top = marginTop(); val bottom = frameHeight - marginBottom()
        // While fading in, the corners start pushed outward by up to 30% of the radius and settle
        // to the inset as card reaches 1.
        val wobble = (1f - card) * cornerRadius * 0.3f
        canvas.b0(corner, inset - wobble, top - wobble, alpha = card)
        // Each corner reuses the same bitmap and is rotated per corner, so only one corner has to
        // be rendered.
        canvas.b0(corner, frameWidth - inset - cornerRadius + wobble, top - wobble,
            alpha = card, rotation = 90f)
        canvas.b0(corner, frameWidth - inset - cornerRadius + wobble,
            bottom - cornerRadius + wobble, alpha = card, rotation = 180f)
        canvas.b0(corner, inset - wobble, bottom - cornerRadius + wobble,
            alpha = card, rotation = 270f)
        val recordingTime = fps.elapsed
        // The REC pill is only re-rendered when the displayed time changes
        if (recordingTime != lastTime || recLabel == null) {
            lastTime = recordingTime
            val text = "REC " + BannerPaints.formatTime(recordingTime)
            val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG).apply {
                typeface = AppFonts.timer; textSize = unit * 2f; color = Color.WHITE; letterSpacing = 0f
            }
            val label = TextBitmaps.render(text, textPaint)
            val pillHeight = unit * 2f * 1.8f
            val textX = unit * 0.6f + (recDot.width() + unit * 0.8f)
            val pillWidth = unit * 0.8f + (label.width() + textX)
            val bitmap = Bitmap.createBitmap(ceil(pillWidth).toInt().coerceAtLeast(1),
                ceil(pillHeight).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val pill = Canvas(bitmap)
            pill.drawRoundRect(RectF(0f, 0f, pillWidth, pillHeight), pillHeight / 2f, pillHeight / 2f,
                PaintFactory.create(Paint.ANTI_ALIAS_FLAG, Color.argb(115, 0, 0, 0)))
            pill.drawBitmap(label.bitmap, textX, (pillHeight - label.height()) / 2f, null)
            val rendered = BannerBitmap(bitmap, 0f)
            // The text bitmap is only an intermediate layer copied into the pill, so it is
            // recycled right away.
            label.recycle()
            // replace is handed the previous pill before recLabel is overwritten, which keeps the
            // reference to the old bitmap until the swap.
            replace(recLabel, rendered)
            recLabel = rendered
        }
        val label = recLabel
        if (label != null) {
            val labelX = (frameWidth - label.width()) / 2f; val labelY = top + unit * 1.2f
            canvas.b0(label, labelX, labelY, alpha = card)
            canvas.c0(recDot, labelX + unit * 0.8f + recDot.width() / 2f,
                labelY + label.height() / 2f, alpha = if (time % 1f < 0.5f) {
                    card
                } else {
                    card * 0.25f
                })
        }
        // The nameplate rises from one unit below its resting spot, above the bottom margin, as
        // card goes from 0 to 1.
        val offset = Interpolation.offset(1f - card, unit, 4f, bottom - unit * 1.5f - nameplate.height())
        canvas.b0(nameplate, (frameWidth - nameplate.width()) / 2f, offset, alpha = card)
    }
}
