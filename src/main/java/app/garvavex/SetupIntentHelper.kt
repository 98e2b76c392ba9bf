package app.garvavex

import android.content.Intent

object SetupIntentHelper {
    /**
     * Writes the setup picks as extras. A blank cover and a missing privacy or
     * description are left out.
     */
    fun putSetupData(intent: Intent, data: SetupData) {
        // This flag marks the extras as present; the reader returns null without it.
        intent.putExtra("game_live_setup_done", true)
        intent.putExtra("game_live_setup_title", data.title)
        intent.putExtra("game_live_setup_camera", data.camera)
        // A blank cover is left out, matching the reader, which also turns a blank cover into
        // null.
        data.cover?.takeIf(String::isNotBlank)?.let { intent.putExtra("game_live_setup_cover", it) }
        // Privacy is only written when set, so the reader's hasExtra check can tell a missing
        // value from index 0.
        data.privacyIndex?.let { intent.putExtra("game_live_setup_privacy", it) }
        data.description?.let { intent.putExtra("game_live_setup_description", it) }
        intent.putExtra("game_live_setup_meta_picked", data.metaPicked)
    }

    /** The setup picks of an intent, or null when the sheet never ran. */
    fun getSetupData(intent: Intent?): SetupData? {
        intent ?: return null
        // Without the done flag the remaining extras are ignored, even if some are present.
        if (!intent.getBooleanExtra("game_live_setup_done", false)) return null
        return SetupData(
            title = intent.getStringExtra("game_live_setup_title").orEmpty(),
            camera = intent.getBooleanExtra("game_live_setup_camera", false),
            cover = intent.getStringExtra("game_live_setup_cover")?.takeIf(String::isNotBlank),
            privacyIndex = intent.takeIf { it.hasExtra("game_live_setup_privacy") }
                ?.getIntExtra("game_live_setup_privacy", 0),
            description = intent.getStringExtra("game_live_setup_description"),
            metaPicked = intent.getBooleanExtra("game_live_setup_meta_picked", false),
        )
    }
}
