package app.garvavex

import app.layout.ComponentInstance
import app.layout.ComponentPlacement
import org.json.JSONObject

/**
 * A kit's layout overrides by component uid ([Override]: a placement for one orientation and the
 * hidden flag), as the layout editor edits them and [LayoutPrefs] keeps them as JSON.
 */
object LayoutOverrides {

    /**
     * [instances] in their order, each with its override applied: the placement of the given
     * orientation replaced and the hidden flag set. Components without an override stay as they are.
     */
    fun apply(instances: List<ComponentInstance>, overrides: Map<String, Any?>, landscape: Boolean): ArrayList<ComponentInstance> =
        instances.mapTo(ArrayList()) { instance ->
            val override = overrides[instance.uid] as? Override ?: return@mapTo instance
            val placement = override.placement
            when {
                placement == null -> instance.copy(hidden = override.hidden)
                landscape -> instance.copy(landscape = placement, hidden = override.hidden)
                else -> instance.copy(portrait = placement, hidden = override.hidden)
            }
        }

    /** As [apply], without the components the overrides hide: what the live shows. */
    fun applyVisible(instances: List<ComponentInstance>, overrides: Map<String, Any?>, landscape: Boolean): ArrayList<ComponentInstance> =
        apply(instances, overrides, landscape).filterNotTo(ArrayList()) { it.hidden }

    /** The overrides as one JSON object by uid: dx, dy and scale when placed, hidden when hidden. */
    fun encode(overrides: Map<String, Any?>): String {
        val json = JSONObject()
        for ((uid, value) in overrides) {
            val override = value as? Override ?: continue
            val entry = JSONObject()
            override.placement?.let {
                entry.put("dx", it.dx.toDouble()).put("dy", it.dy.toDouble()).put("scale", it.scale.toDouble())
            }
            if (override.hidden) entry.put("hidden", true)
            json.put(uid, entry)
        }
        return json.toString()
    }

    /** The override saved under [uid] in [json]; an entry without dx keeps the template's placement. */
    fun decode(json: JSONObject, uid: String): Pair<String, Any?> {
        val entry = json.optJSONObject(uid) ?: return uid to Override()
        val placement = if (entry.has("dx")) {
            ComponentPlacement(
                entry.optDouble("dx", 0.0).toFloat(),
                entry.optDouble("dy", 0.0).toFloat(),
                entry.optDouble("scale", 1.0).toFloat(),
            )
        } else null
        return uid to Override(placement, entry.optBoolean("hidden", false))
    }
}
