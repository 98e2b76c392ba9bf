package app.live.visualizer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.media.handlers.SceneDrawer
import app.media.handlers.SceneState
import app.media.handlers.VisualizerStyle
import format.StringFormatter

/**
 * Draws an audio visualizer in the style that scene.theme.visualizerStyle selects, using offsetX
 * and offsetY as scene width and height. BARS and RING read radii[0..31] as band levels, so radii
 * needs at least 32 entries. WAVE keeps a 72-slot ring buffer of past levels across calls, so what
 * it shows depends on every earlier draw of this instance.
 */
class BarRenderer : SceneDrawer {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val history = FloatArray(72)
    private var historyIndex = 0

    override fun draw(canvas: Canvas, scene: SceneState) {
        val freq = scene.radii
        val h = scene.offsetY
        val w = scene.offsetX
        val color = scene.theme.accentColor
        paint.color = color
        when (scene.theme.visualizerStyle) {
            VisualizerStyle.BARS -> {
                // With width 1000, the bars span 840 px starting at x=80, with a step of 26.25 px,
                // and each bar is 16.275 px wide.
                val space = w * 0.84f
                val left = (w - space) / 2f
                val actualH = h * 0.72f
                val maxH = h * 0.1f
                val barCount = 32
                val barW = 0.62f * (space / barCount)
                val step = space / barCount
                repeat(barCount) { i ->
                    val v = freq[i]
                    val barH = StringFormatter.scaledLevel(v, 0.94f, 0.06f, maxH)
                    val x = StringFormatter.centeredStart(step, barW, 2f, i * step + left)
                    // Each bar rises barH above the baseline at 0.72 of the height and hangs 0.35
                    // barH below it.
                    rect.set(x, actualH - barH, x + barW, actualH + barH * 0.35f)
                    canvas.drawRoundRect(rect, barW / 2f, barW / 2f, paint)
                }
            }
            VisualizerStyle.RING -> {
                val cx = w / 2f
                val cy = h * 0.38f
                val inner = w * 0.22f
                val outer = inner * 1.18f
                val maxBar = w * 0.09f
                repeat(32) { i ->
                    val v = freq[i]
                    // Length runs from 0.08 maxBar at level 0 to maxBar at level 1. The 32
                    // rotations of 11.25 degrees cover the full circle, with each bar standing
                    // just outside radius outer.
                    val barLen = (v * 0.92f + 0.08f) * maxBar
                    canvas.save()
                    canvas.rotate(i * 11.25f, cx, cy)
                    rect.set(cx - 4f, (cy - outer) - barLen, cx + 4f, cy - outer)
                    canvas.drawRoundRect(rect, 4f, 4f, paint)
                    canvas.restore()
                }
            }
            VisualizerStyle.WAVE -> {
                val i = historyIndex
                val v = maxOf(scene.centerX, scene.centerY)
                history[i] = v
                // After advancing, historyIndex points at the oldest sample, so in the loop below
                // j=0 is the oldest and j=71 is the one just written.
                historyIndex = (historyIndex + 1) % 72
                val space = w * 0.84f
                val left = (w - space) / 2f
                val baseY = h * 0.68f
                val maxHeight = h * 0.035f
                val barW = 0.45f * (space / 72)
                val step = space / 72
                repeat(72) { j ->
                    val ring = history[(historyIndex + j) % 72]
                    val amplitude = StringFormatter.scaledLevel(ring, 0.94f, 0.06f, maxHeight)
                    val x = left + j * step
                    // Alpha fades in from 90 for the oldest sample to 252 for the newest, since 90
                    // + 71*165/72 is 252 in integer math.
                    paint.alpha = 90 + j * 165 / 72
                    rect.set(x, baseY - amplitude, x + barW, baseY + amplitude)
                    canvas.drawRoundRect(rect, barW / 2f, barW / 2f, paint)
                }
                paint.alpha = 255
            }
        }
    }
}
