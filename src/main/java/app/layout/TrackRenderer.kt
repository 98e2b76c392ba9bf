/*
 * Helpers drawn against a TemplateRenderer: they size a progress fill from two bound values, test
 * whether a text layer should hide, and stroke a rounded rectangle inside its bounds.
 */
package app.layout

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import kotlin.math.max

class TrackRenderer(private val s: TemplateRenderer) {
    var count = 0

    fun progressRect(track: RectF, progress: Progress): RectF {
        val current = s.values[progress.current]?.trim()?.toDoubleOrNull() ?: 0.0
        val target = s.values[progress.target]?.trim()?.toDoubleOrNull() ?: 1.0
        // A missing or non-numeric current counts as 0 and a target as 1, and targets below 1 are
        // raised to 1 before clamping to 0..1. For example, 30 of 120 gives 0.25, and 5 of 0 gives
        // 1.
        val ratio = (current / max(1.0, target)).coerceIn(0.0, 1.0).toFloat()
        // An upward fill grows from the track's bottom; otherwise it grows rightward from the left
        // edge.
        return if (progress.up) {
            RectF(track.left, track.bottom - track.height() * ratio, track.right, track.bottom)
        } else {
            RectF(track.left, track.top, track.left + track.width() * ratio, track.bottom)
        }
    }

    fun hasNoText(layer: Text): Boolean {
        // Only layers with a hideIfEmpty key can hide, and they hide when that value is missing or
        // blank.
        val key = layer.hideIfEmpty ?: return false
        return s.values[key].isNullOrBlank()
    }

    private fun drawStroke(canvas: Canvas, rect: RectF, radiused: Radiused, stroke: Stroke) {
        val w = stroke.width * s.scale
        val radii = TemplateRenderer.cornerRadii(radiused, rect, s.scale)
        // Insets by half the stroke width so the centered stroke stays inside rect; the radii
        // shrink by the same amount, never below 0.
        val inset = RectF(rect.left + w / 2f, rect.top + w / 2f, rect.right - w / 2f, rect.bottom - w / 2f)
        val insetRadii = FloatArray(8) { max(0f, radii[it] - w / 2f) }
        val p = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = w
            color = s.resolveColor(stroke.color)
            stroke.dash?.let { pathEffect = DashPathEffect(floatArrayOf(it.first * s.scale, it.second * s.scale), 0f) }
        }
        canvas.drawPath(TemplateRenderer.roundRectPath(inset, insetRadii), p)
    }

    companion object {
        private val qrHints = mapOf(
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
            EncodeHintType.MARGIN to 0,
            EncodeHintType.CHARACTER_SET to "UTF-8",
        )
        private val TRACK_COLOR = Color.parseColor("#E2E8F0")
        private val ACCENT_COLOR = Color.parseColor("#94A3B8")
        private val BACKGROUND_COLOR = Color.parseColor("#F8FAFC")
    }
}
