package app.render

import app.layout.ComponentTemplate
import kotlin.math.min

/**
 * Fits a component into a preview (the effects panel's EffectPreviewView): [layoutFor] is the size of one layout
 * tile in pixels at which the template's box, laid out on a 40 x 22.5-tile (16:9) frame, fills 86% of a [w] x [h]
 * preview; a turned box gets 15% more room so its corners stay inside.
 */
class RendererHelper {
    fun layoutFor(template: ComponentTemplate, w: Int, h: Int): Float {
        val turn = if (template.box.rot == 0f) 1f else 1.15f
        val boxW = template.box.resolveWidth(40f) * turn
        val boxH = template.box.resolveHeight(22.5f) * turn
        // The smaller factor lets both sides fit: 1000 x 1000 px with a 400 x 225 box gives min(2.15, 3.82).
        return min(w * 0.86f / boxW, h * 0.86f / boxH)
    }
}
