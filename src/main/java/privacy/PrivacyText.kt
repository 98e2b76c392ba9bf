package privacy

import android.content.Context
import com.dalnetix.lily.live.R

/** The user's wording of a YouTube privacy status ("public", "unlisted", "private"); another status is shown as it is. */
object PrivacyText {
    fun localize(context: Context, status: String): String = when (status.lowercase()) {
        "public" -> context.getString(R.string.yt_privacy_public)
        "unlisted" -> context.getString(R.string.yt_privacy_unlisted)
        "private" -> context.getString(R.string.yt_privacy_private)
        else -> status
    }
}
