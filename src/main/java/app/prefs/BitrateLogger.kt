package app.prefs

import android.content.SharedPreferences

/** Preference writes of the saved RTMP destinations. */
object BitrateLogger {
    @JvmStatic
    fun putString(prefs: SharedPreferences, key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }
}
