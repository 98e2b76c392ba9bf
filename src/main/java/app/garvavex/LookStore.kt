/*
 * Keeps one GarvaVexLook in the private "game_live_profile" preferences. load rebuilds each field
 * from its key and falls back to the matching field of the given defaults when the key is missing.
 * save writes all fields in one edit.
 */
package app.garvavex

import android.content.Context
import android.content.SharedPreferences
import app.blur2.FillMode
import app.scene.ChatEvent

/** Persists the game-live look across restarts; each field is an explicit read or write. */
class LookStore(context: Context) {
    /**
     * BottomActionsController also writes "waiting_last" into these same preferences.
     */
    internal val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("game_live_profile", Context.MODE_PRIVATE)

    /**
     * Scene is matched by id over ChatEvent.entries, so an unknown stored id yields
     * defaults.scene.
     */
    fun load(defaults: GarvaVexLook): GarvaVexLook {
        val look = GarvaVexLook(
            kitId         = prefs.getString("kit_id", null) ?: defaults.kitId,
            frameId       = prefs.getString("frame_id", null) ?: defaults.frameId,
            scene         = prefs.getString("scene", null).let { id -> ChatEvent.entries.firstOrNull { it.id == id } }
                ?: defaults.scene,
            waiting       = OptionChoice.findByKey(prefs.getString("waiting", null))
                ?: defaults.waiting,
            mic           = prefs.getBoolean("mic", defaults.mic),
            gameAudio     = prefs.getBoolean("game_audio", defaults.gameAudio),
            camera        = prefs.getBoolean("camera", defaults.camera),
            landscape     = prefs.getBoolean("landscape", defaults.landscape),
            fill          = prefs.getString("fill", null)?.let { FillMode.fromValue(it) } ?: defaults.fill,
            title         = prefs.getString("title", null) ?: defaults.title,
            coverPath     = prefs.getString("cover_path", null) ?: defaults.coverPath,
        )
        return look
    }

    /**
     * A null kitId, frameId, title or coverPath passed to putString removes that key, so the next
     * load returns the default for it.
     */
    fun save(look: GarvaVexLook) {
        prefs.edit().apply {
            putString("kit_id", look.kitId)
            putString("frame_id", look.frameId)
            putString("scene", look.scene.id)
            putString("waiting", look.waiting.value)
            putBoolean("mic", look.mic)
            putBoolean("game_audio", look.gameAudio)
            putBoolean("camera", look.camera)
            putBoolean("landscape", look.landscape)
            putString("fill", look.fill.value)
            putString("title", look.title)
            putString("cover_path", look.coverPath)
            // apply commits asynchronously, and a load right after still sees the new values in
            // memory.
            apply()
        }
    }

    /**
     * Unset keys take the no-argument defaults: mic, game audio and landscape on, camera off, LIVE
     * scene, waiting OFF.
     */
    fun loadDefault(): GarvaVexLook = load(GarvaVexLook())
}
