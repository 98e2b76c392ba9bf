/*
 * Stores per-account setup data in one private preferences file: the cached ready channel id and
 * the time each setup link was opened. Every key goes through buildPrefKey, so reads and writes
 * for one account match whatever its case or surrounding spaces.
 */
package live.setup

import android.content.Context
import androidx.core.content.edit
import java.util.Locale

class SetupPreferences(context: Context) {
    val prefs = context.applicationContext
        .getSharedPreferences("youtube_live_setup", Context.MODE_PRIVATE)

    fun saveReadyChannel(accountKey: String, channelId: String) {
        prefs.edit { putString(buildPrefKey("ready", accountKey), channelId) }
    }

    fun saveLinkOpenedTime(accountKey: String, link: SetupLink, ts: Long) {
        prefs.edit { putLong(buildPrefKey("opened_${link.name.lowercase()}", accountKey), ts) }
    }

    fun getLinkOpenedTime(accountKey: String, link: SetupLink): Long? =
        prefs.getLong(buildPrefKey("opened_${link.name.lowercase()}", accountKey), 0L).takeIf { it > 0 }

    companion object {
        /**
         * Builds the preference key for this prefix and account.
         */
        fun buildPrefKey(prefix: String, accountKey: String): String {
            // Locale.ROOT keeps lowercasing the same on every device locale, e.g. a Turkish locale
            // would otherwise turn "I" into a dotless ı.
            val normalized = accountKey.trim().lowercase(Locale.ROOT)
            return "${prefix}_$normalized"
        }
    }
}
