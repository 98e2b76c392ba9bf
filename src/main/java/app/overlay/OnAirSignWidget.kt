/*
 * Draws an "ON AIR" sign at the margin and row height, with a pulsing halo, an expanding ring
 * around a dot and an optional elapsed-time timer. The layout pass builds bitmaps for the sign
 * body (gradient fill, glowing red stroke, label), an elliptical radial halo, the dot and the
 * ring, and registers each as a piece. Each frame, the halo alpha follows a sine, the ring grows
 * and fades in a cycle of 1.6 units of p, and the timer bitmap is re-rendered only when
 * `frame.elapsed` changes, replacing the previous piece. Layout clears the timer cache, so the
 * timer is rebuilt after every layout change.
 */
package app.overlay

import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import app.drawing.AnimationConfig
import app.drawing.AppFonts
import app.drawing.BannerBase
import app.drawing.BannerBitmap
import app.drawing.BannerCanvas
import app.drawing.BannerPaints
import app.drawing.FrameStats
import cj.TextBitmaps
import kotlin.math.sin

/**
 * ON AIR studio sign with a pulsing halo and an optional elapsed-time timer.
 */
class OnAirSignWidget(config: AnimationConfig) : BannerBase(config) {

    private var signWidth = 0f
    private var signHeight = 0f
    private var dotOffset = 0f
    private var timerX = 0f
    /**
     * Elapsed value shown by the current timer bitmap; -1 never matches, so the next frame renders
     * afresh.
     */
    private var lastTimerValue = -1L

    /**
     * Defaults to true when the config has no "show_timer" entry.
     */
    val showTimer = config.getBoolean("show_timer", true)

    private lateinit var sign: BannerBitmap
    private lateinit var halo: BannerBitmap
    private lateinit var dot: BannerBitmap
    private lateinit var ring: BannerBitmap
    private var timerLayer: BannerBitmap? = null

    override fun onLayoutChanged() {
        val labelSize = 4.2f * scale
        val textPaint = BannerPaints.createTextPaint(AppFonts.condensedBoldAlt, labelSize, Color.parseColor("#FFE8E8"), 0.12f).apply { setShadowLayer(0.3f * labelSize, 0f, 0f, Color.parseColor("#FF3640")) }
        val labelText = config.getString("label").ifEmpty { "ON AIR" }.uppercase()
        val dotSize = 1.6f * scale
        val dotGap = 1.2f * scale
        val padding = 1.0f * scale
        val timerPaint = timerPaint()

        val labelWidth = BannerPaints.measureTextWidth(labelText, textPaint)
        // Reserves timer room by measuring an eight-character sample in a monospace font, plus a
        // 1.1 * scale lead-in that matches the padding * 1.1 in timerX.
        val timerW = if (showTimer) scale * 1.1f + BannerPaints.measureTextWidth("00:00:00", timerPaint) else 0f

        // The width is clamped so the sign fits between the margins on both sides.
        signWidth = (dotSize + dotGap + padding + labelWidth + timerW + dotSize).coerceAtMost(surfaceWidth - 2 * getMargin())
        signHeight = 1.8f * scale + labelSize * 1.0f
        // Horizontal centre of the dot and ring relative to the sign's left edge.
        dotOffset = dotSize / 2 + dotGap
        timerX = dotSize + dotGap + padding + labelWidth + padding * 1.1f

        // 1. Sign Body
        createBitmapLayer(signWidth, signHeight, paddingPx = scale * 2f) { canvas ->
            val r = scale * 0.25f
            // Inset by half the stroke width, so the stroke lies fully inside the bitmap.
            val strokeRect = RectF(r/2, r/2, signWidth - r/2, signHeight - r/2)
            
            val signPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = r
                color = Color.parseColor("#FF3640")
                setShadowLayer(scale * 1.4f, 0f, 0f, Color.parseColor("#FF3640"))
            }

            // The gradient fill and the glowing stroke share one rectangle, with the fill drawn
            // first so the stroke sits on top.
            canvas.drawRoundRect(strokeRect, scale, scale, BannerPaints.createVerticalGradientPaint(
                0f, signHeight, Color.parseColor("#2A0A0D"), Color.parseColor("#14060A")
            ))
            canvas.drawRoundRect(strokeRect, scale.toFloat(), scale.toFloat(), signPaint)

            BannerPaints.drawTextVCentered(canvas, labelText, dotSize + dotGap + padding, signHeight / 2, textPaint)
        }.also { sign = it; addPiece(it) }

        // 2. Radiant Halo
        createBitmapLayer(signWidth * 1.6f, signHeight * 2.6f) { canvas ->
            val centerX = (signWidth * 1.6f) / 2
            val centerY = (signHeight * 2.6f) / 2
            val radius = (signWidth * 1.6f) / 2
            
            val haloPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                shader = RadialGradient(centerX, centerY, radius, Color.argb(150, 255, 54, 64), 0x00000000, Shader.TileMode.CLAMP)
            }
            canvas.save()
            // Squashes a circle of half the bitmap width into an ellipse that fills the height;
            // e.g. a 200x60 sign gives a 320x156 bitmap, radius 160 and y factor 0.4875, so the
            // vertical radius is 78.
            canvas.scale(1f, signHeight * 2.6f / (signWidth * 1.6f), centerX, centerY)
            canvas.drawCircle(centerX, centerY, radius, haloPaint)
            canvas.restore()
        }.also { halo = it; addPiece(it) }

        // 3. Dot & Ring
        dot = BannerPaints.createBadgeBitmap(dotSize, Color.parseColor("#FF3640"), scale * 0.7f).also { addPiece(it) }
        
        val ringSize = dotSize * 2.4f
        val rStroke = scale * 0.25f
        ring = createBitmapLayer(ringSize, ringSize) { canvas ->
            val p = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = rStroke; color = Color.parseColor("#FF3640") }
            canvas.drawCircle(ringSize/2, ringSize/2, ringSize/2 - rStroke/2, p)
        }.also { addPiece(it) }

        // Drops the cached timer so it is re-rendered at the new scale on the next frame.
        timerLayer = null
        lastTimerValue = -1L
    }

    override fun drawContent(canvas: BannerCanvas, p: Float, frame: FrameStats) {
        val appearance = BannerPaints.easeOut(p, 4)
        val startX = getMargin()
        val startY = getRowHeight()

        // Pulse for halo
        val haloPulse = 0.55f + 0.45f * sin(p * 2.4f)
        canvas.drawCentered(halo, startX + signWidth / 2, startY + signHeight / 2, alpha = (haloPulse * 0.35f + 0.35f) * appearance)

        canvas.draw(sign, startX, startY, alpha = appearance)

        // Ring scale
        val ringProg = (p % 1.6f) / 1.6f
        canvas.drawCentered(ring, startX + dotOffset, startY + signHeight / 2, scale = 0.25f + 0.75f * ringProg, alpha = (1f - ringProg) * appearance * 0.8f)
        canvas.drawCentered(dot, startX + dotOffset, startY + signHeight / 2, alpha = appearance)

        if (showTimer) {
            // The bitmap is rebuilt only on a new elapsed value, or when layout has cleared it.
            if (frame.elapsed != lastTimerValue || timerLayer == null) {
                timerLayer = TextBitmaps.renderText(BannerPaints.formatHms(frame.elapsed), timerPaint()).also {
                    // Passes the old layer, which may be null, so the new bitmap takes its place
                    // among the pieces.
                    replacePiece(timerLayer, it)
                }
                lastTimerValue = frame.elapsed
            }
            timerLayer?.let {
                // Centres the timer bitmap vertically on the sign.
                canvas.draw(it, startX + timerX, startY + signHeight / 2 - it.height / 2, alpha = appearance)
            }
        }
    }

    /**
     * A function rather than a field, so each call uses the current `scale`; layout and drawing
     * both call it.
     */
    private fun timerPaint() = BannerPaints.createTextPaint(AppFonts.monospaceBold, scale * 1.8f, Color.parseColor("#FF9DA2"), 0f)
}
