package app.scene

import android.content.Context
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.bumptech.glide.c_2
import org.json.JSONObject

/**
 * Only the application context is kept, so the activity is not retained by prefs.
 */
class SceneStorage(context: CameraLiveActivity) {
    private val prefs = context.applicationContext
        .getSharedPreferences("live_scenes", Context.MODE_PRIVATE)

    fun save(s: SceneSession) {
        val o = JSONObject().apply {
            // With no kit the "kit" key is omitted rather than stored as null.
            s.kitId?.let { put("kit", it) }
            put("scene", s.scene.value)
            put("stages", JSONObject().apply {
                // Each stage is keyed by its state's value string.
                s.stages.forEach { (st, layers) -> put(st.value, c_2.p(layers)) }
            })
            put("own", c_2.p(s.own))
        }
        // apply() writes asynchronously; the whole session replaces the previous entry under one
        // key.
        prefs.edit().putString("session_v1", o.toString()).apply()
    }
}
