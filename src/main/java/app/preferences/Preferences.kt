package app.preferences

import android.content.SharedPreferences

/** Writes one flag to [preferences] (asynchronously, as SharedPreferences.apply does). */
fun storeBoolean(preferences: SharedPreferences, key: String, value: Boolean) {
    preferences.edit().putBoolean(key, value).apply()
}
