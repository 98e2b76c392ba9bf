package app.garvavex

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONException
import org.json.JSONObject

/** Shared preferences holding the game live layout. */
class LayoutPrefs(context: Context) {
    /**
     * The application context keeps these prefs from holding on to an activity.
     */
    val prefs: SharedPreferences = context.applicationContext
        .getSharedPreferences("game_live_layout", Context.MODE_PRIVATE)

    /** The saved overrides of [kitId]'s components in one orientation, by component uid. */
    fun overridesFor(kitId: String, landscape: Boolean): Map<String, Any?> =
        parse(prefs.getString(key(kitId, landscape), null))

    companion object {
        /** The preference key of a kit's overrides in one orientation. */
        fun key(kitId: String, landscape: Boolean): String =
            "overrides_" + kitId + if (landscape) "_landscape" else "_portrait"

        /** A saved overrides object as [Override]s by component uid; missing, blank or unreadable text is none. */
        fun parse(json: String?): Map<String, Any?> {
            if (json.isNullOrBlank()) return emptyMap()
            val objectJson = try {
                JSONObject(json)
            } catch (e: JSONException) {
                return emptyMap()
            }
            return objectJson.keys().asSequence().map { LayoutOverrides.decode(objectJson, it) }.toMap()
        }
    }
}
