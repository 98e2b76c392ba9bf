/*
 * Stores a scene session as one JSON string in private shared preferences and converts component
 * layers to and from JSON arrays. save writes the kit id when one is set, the current scene id,
 * each remembered stage's layers keyed by state id, and the own layers. layersJson and
 * placementJson produce the entries that layersFrom and placementFrom read back. micBefore is not
 * written, so the mic state from before a scene mute does not survive storage.
 */
package app.scene

import android.content.Context
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import app.layout.ComponentInstance
import app.layout.ComponentPlacement
import org.json.JSONArray
import org.json.JSONObject

class SceneStorage(context: CameraLiveActivity) {
    /**
     * Reading the preferences through the application context means the file does not depend on
     * the activity instance that was passed in.
     */
    private val prefs = context.applicationContext
        .getSharedPreferences("live_scenes", Context.MODE_PRIVATE)

    fun save(s: SceneSession) {
        val o = JSONObject().apply {
            // The kit key is left out for a kit-less session rather than written as null.
            s.kitId?.let { put("kit", it) }
            put("scene", s.scene.id)
            put("stages", JSONObject().apply {
                // Each stage is keyed by its state's id, so the object holds at most one layer
                // list per state.
                s.stages.forEach { (st, layers) -> put(st.id, layersJson(layers)) }
            })
            put("own", layersJson(s.own))
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // and each save replaces the whole previous string.
        prefs.edit().putString("session_v1", o.toString()).apply()
    }

    /**
     * The layers as the kits write their components (templateId, text values, portrait and
     * landscape placements), with each one's uid, start time and hidden flag; image values are
     * bitmaps and are not kept.
     */
    fun layersJson(layers: List<ComponentInstance>): JSONArray = JSONArray().apply {
        for (item in layers) {
            put(JSONObject().apply {
                put("uid", item.uid)
                put("templateId", item.templateId)
                // Only String values are written and any other value type is dropped, so after a
                // round trip through layersFrom the values map holds text entries only.
                put("values", JSONObject().apply { item.values.forEach { (key, value) -> if (value is String) put(key, value) } })
                put("portrait", placementJson(item.portrait))
                put("landscape", placementJson(item.landscape))
                put("startedAtMs", item.startedAtMs)
                put("hidden", item.hidden)
            })
        }
    }

    /** The layers [layersJson] wrote (its text values, placements, start times and hidden flags). */
    fun layersFrom(json: JSONArray): List<ComponentInstance> = (0 until json.length()).map { i ->
        val o = json.getJSONObject(i)
        // If the values object is missing, the map is empty, and every value that is read comes
        // back as a string.
        val values = o.optJSONObject("values")
        ComponentInstance(
            uid = o.getString("uid"),
            templateId = o.getString("templateId"),
            values = values?.keys()?.asSequence()?.associateWith { values.getString(it) } ?: emptyMap(),
            portrait = placementFrom(o.optJSONObject("portrait")),
            landscape = placementFrom(o.optJSONObject("landscape")),
            startedAtMs = o.optLong("startedAtMs"),
            hidden = o.optBoolean("hidden"),
        )
    }

    private fun placementFrom(o: JSONObject?): ComponentPlacement =
        o?.let { ComponentPlacement(it.optDouble("dx").toFloat(), it.optDouble("dy").toFloat(), it.optDouble("scale", 1.0).toFloat()) }
            ?: ComponentPlacement.DEFAULT

    /**
     * Each float is widened to a double for JSON, and placementFrom narrows it back with toFloat.
     */
    private fun placementJson(placement: ComponentPlacement): JSONObject = JSONObject()
        .put("dx", placement.dx.toDouble())
        .put("dy", placement.dy.toDouble())
        .put("scale", placement.scale.toDouble())
}
