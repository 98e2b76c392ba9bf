package app.layout

import app.drawing.Canvas2

/**
 * One component ([instance] of [template]) painted as a preview, centred on a point at a given tile size over what
 * the canvas already holds (the effects panel's EffectPreviewView). The painting is [AnimatedOverlay]'s, the painter
 * of the stage's components; [reset] frees its pieces.
 */
class CelebrationWidget(
    val template: ComponentTemplate,
    private val instance: ComponentInstance,
    env: ComponentEnv,
    fonts: FontCache,
) {
    private val painter = AnimatedOverlay(template, instance, env, fonts) { System.currentTimeMillis() }

    /**
     * Draws the component [timeSec] seconds after its start with its box centred on [cx], [cy], one layout tile
     * being [tilePx] pixels (RendererHelper.layoutFor's fit).
     */
    fun drawAt(canvas: Canvas2, timeSec: Float, tilePx: Float, cx: Float, cy: Float) {
        val w = canvas.width.toFloat()
        val h = canvas.height.toFloat()
        val box = painter.resolveRect(w, h)
        // The painter's own tile on this canvas; the canvas is scaled to make it tilePx.
        val factor = tilePx / painter.tileFor(w, h)
        val c = canvas.canvas
        c.save()
        try {
            c.translate(cx, cy)
            c.scale(factor, factor)
            c.translate(-(box.left + box.width / 2f), -(box.top + box.height / 2f))
            painter.draw(canvas, timeSec, 1f, FrameKeepOut.UNBOUNDED)
        } finally {
            c.restore()
        }
    }

    fun reset() = painter.reset()
}
