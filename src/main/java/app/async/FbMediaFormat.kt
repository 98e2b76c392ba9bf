package app.async

import android.content.Context
import android.view.View
import android.widget.TextView
import app.twitch.DateRegexHolder
import com.dalnetix.lily.live.R

/**
 * Texts of a Facebook feed row, shared by the feed's rows (FeedAdapter) and the row sheet
 * (FacebookTabFragment.showMediaSheet).
 */
object FbMediaFormat {
    /** The media's title; an untitled one is named by its kind. */
    fun title(context: Context, media: FbMedia): String =
        media.title?.takeIf { it.isNotBlank() } ?: context.getString(
            if (media.kind == MediaKind.LIVE) R.string.facebook_tab_untitled_live else R.string.facebook_tab_untitled_video
        )

    /** The media's length ("1:02:03", "4:05"), or null when the feed gave none. */
    fun duration(media: FbMedia): String? = media.durationSec?.takeIf { it > 0 }?.let { DateRegexHolder.formatDuration(it) }

    /** Reactions and comments joined with a middle dot; counts the feed left out are dropped, so it may be empty. */
    fun stats(context: Context, media: FbMedia): String {
        val res = context.resources
        return listOfNotNull(
            media.reactionCount?.let { res.getQuantityString(R.plurals.facebook_tab_reactions, it, it) },
            media.commentCount?.let { res.getQuantityString(R.plurals.facebook_tab_comments, it, it) },
        ).joinToString(" \u00b7 ")
    }

    /** The privacy's label, or null when the feed gave none. */
    fun privacyLabel(context: Context, privacy: PrivacyLevel?, short: Boolean): String? = when (privacy) {
        null -> null
        PrivacyLevel.PUBLIC -> context.getString(if (short) R.string.facebook_tab_privacy_public_short else R.string.facebook_tab_privacy_public)
    }

    /** Shows the privacy's short label in [view], hiding the view when there is none. */
    fun showPrivacy(view: TextView, privacy: PrivacyLevel?) {
        val label = privacyLabel(view.context, privacy, true)
        view.text = label
        view.visibility = if (label != null) View.VISIBLE else View.GONE
    }
}
