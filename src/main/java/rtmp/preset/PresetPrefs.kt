/*
 * Pairs a preferences instance with an enabled flag and holds no behaviour.
 */
package rtmp.preset

import android.content.SharedPreferences

class PresetPrefs(val prefs: SharedPreferences, val enabled: Boolean)
