package app.scene

import app.layout.ComponentEnv
import app.layout.ComponentInstance
import app.layout.ComponentPlacement
import app.layout.ComponentTemplate
import app.layout.computeNormalizedLayout
import app.layout.resolveMacro
import app.layout.safeRect
import app.layout.tileSize

/**
 * Turns a kit's [Scene] into the components to show: one [ComponentInstance] per slot whose
 * template [templates] knows, with the slot's values (a scene label key read through [labels], else
 * a macro such as "@account" resolved from the env) and its anchors turned into placements for each
 * orientation. The uid is the template id and its count in the scene ("np.basic#1"), the same on
 * every compose, so placements saved for a uid find their component again.
 */
class SceneComposer(
    private val templates: (String) -> ComponentTemplate?,
    private val labels: (Any?) -> Any?,
) {
    fun compose(scene: Scene, env: ComponentEnv, nowMs: Long): ArrayList<ComponentInstance> {
        val items = ArrayList<ComponentInstance>()
        val counts = HashMap<String, Int>()
        for (slot in scene.components) {
            val template = templates(slot.templateId) ?: continue
            val count = (counts[slot.templateId] ?: 0) + 1
            counts[slot.templateId] = count
            val values = slot.values.mapValues { (_, value) -> labels(value) as String? ?: resolveMacro(value, env) }
            items.add(
                ComponentInstance(
                    uid = slot.templateId + "#" + count,
                    templateId = slot.templateId,
                    values = values,
                    portrait = placementFor(slot.portrait, template, false),
                    landscape = placementFor(slot.landscape, template, true),
                    startedAtMs = nowMs,
                )
            )
        }
        return items
    }

    /**
     * A grid anchor is placed in the safe rect of a reference surface of the orientation (centre
     * rows and columns on the whole surface), shifted by its x/y fractions of the surface, then
     * stored as an offset from the template's own anchor; a missing anchor keeps that anchor.
     */
    private fun placementFor(anchor: Anchor?, template: ComponentTemplate, landscape: Boolean): ComponentPlacement =
        when (anchor) {
            null -> ComponentPlacement.DEFAULT
            is PlacementOffset -> anchor.placement
            is TextPlacement -> {
                val (w, h) = if (landscape) 1920f to 1080f else 1080f to 1920f
                val scale = anchor.scale.coerceIn(0.6f, 1.6f)
                val (baseW, baseH) = tileSize(template, w, h)
                val boxW = baseW * scale
                val boxH = baseH * scale
                val safe = safeRect(w, h)
                val left = when (anchor.h) {
                    "left" -> safe.left
                    "right" -> safe.right() - boxW
                    else -> (w - boxW) / 2f
                }
                val top = when (anchor.v) {
                    "top" -> safe.top
                    "bottom" -> safe.bottom() - boxH
                    else -> (h - boxH) / 2f
                }
                computeNormalizedLayout(template, scale, left + anchor.x * w, top + anchor.y * h, w, h)
            }
        }
}
