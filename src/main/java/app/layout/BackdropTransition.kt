package app.layout

import app.drawing.BannerBitmap
import app.drawing.BannerCanvas

/**
 * The [Composer]'s backdrop: the [current] binding fades in over the [outgoing] one, which is
 * dropped once the fade is over. A binding's scale is the stage time (seconds) it started at.
 */
internal class BackdropTransition {
    var current: SpecBinding? = null
    var outgoing: SpecBinding? = null

    /**
     * Draws the backdrops covering [canvas] at stage time [timeSec]; true while the picture
     * changes (a fade runs, or a backdrop was painted or dropped).
     */
    fun draw(canvas: BannerCanvas, timeSec: Float): Boolean {
        val w = canvas.width.toFloat()
        val h = canvas.height.toFloat()
        if (w <= 0f || h <= 0f) return false
        // Both bindings started the fade at the same time (the outgoing one alone when the backdrop goes away).
        val fade = (current ?: outgoing)?.let { ((timeSec - it.scale) * 1000f / FADE_MS).coerceIn(0f, 1f) } ?: 1f
        var changed = false
        outgoing?.let { old ->
            if (fade >= 1f) {
                old.target?.recycle()
                outgoing = null
                changed = true
            } else {
                drawCover(canvas, old, w, h, 1f - fade)
                changed = true
            }
        }
        current?.let { changed = drawCover(canvas, it, w, h, fade) or (fade < 1f) or changed }
        return changed
    }

    /** Paints [binding]'s bitmap for the surface's orientation once, then draws it over the surface. */
    private fun drawCover(canvas: BannerCanvas, binding: SpecBinding, w: Float, h: Float, alpha: Float): Boolean {
        val landscape = w >= h
        var painted = false
        val target = binding.target?.takeIf { (it.width >= it.height) == landscape }
            ?: BannerBitmap(renderBackdrop(binding.spec, landscape)).also {
                binding.target?.recycle()
                binding.target = it
                painted = true
            }
        val scale = maxOf(w / target.width, h / target.height)
        canvas.drawCentered(target, w / 2f, h / 2f, scale, alpha * binding.spec.opacity.coerceIn(0f, 1f))
        return painted
    }

    fun release() {
        current?.target?.recycle()
        current?.target = null
        outgoing?.target?.recycle()
        outgoing = null
    }

    private companion object {
        /** The cross-fade, as long as a component's default exit. */
        const val FADE_MS = 250f
    }
}
