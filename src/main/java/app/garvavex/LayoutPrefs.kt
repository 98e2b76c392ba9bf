package app.garvavex

import android.content.Context
import android.content.SharedPreferences

/** Shared preferences holding the game live layout. */
class LayoutPrefs(context: Context) {
    /**
     * The application context keeps these prefs from holding on to an activity.
     */
    val prefs: SharedPreferences = context.applicationContext
        .getSharedPreferences("game_live_layout", Context.MODE_PRIVATE)

}
