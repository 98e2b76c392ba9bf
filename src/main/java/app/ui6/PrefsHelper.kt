package app.ui6

import android.content.SharedPreferences

/** Writes of single preference values. */
object PrefsHelper {
    @JvmStatic
    fun putBoolean(prefs: SharedPreferences, key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
