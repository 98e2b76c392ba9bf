/*
 * Turns raw YouTube live broadcast fields into display text and resources: view counts, ISO
 * durations, RFC 3339 start times and countdowns, privacy icons and labels, and the sign-in empty
 * state. The parsing helpers return null for missing or unparseable input instead of throwing.
 */
package app.livestream.youtube

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import app.binding.StatusRowBinding
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveVideoModel
import com.google.api.client.util.DateTime
import java.math.BigInteger
import java.text.NumberFormat
import kotlin.time.Duration

internal val signInPrompt = EmptyStateContent(
    iconRes = R.drawable.ic_youtube_glyph,
    titleRes = R.string.yt_signin_title,
    messageRes = R.string.yt_signin_message,
    buttonRes = R.string.yt_signin_button,
)

/**
 * iconView and titleText are cast, so they must be an ImageView and an AppCompatButton. The title
 * resource goes into statusText, and the button label goes into titleText.
 */
internal fun StatusRowBinding.bindSignInPrompt(content: EmptyStateContent) {
    (iconView as ImageView).setImageResource(content.iconRes)
    statusText.setText(content.titleRes)
    reasonText.setText(content.messageRes)
    (titleText as AppCompatButton).setText(content.buttonRes)
}

/**
 * Uses the default locale's grouping, for example 1234567 becomes "1,234,567" in US English.
 */
internal fun formatCount(value: BigInteger): String =
    NumberFormat.getIntegerInstance().format(value)

internal fun formatViewerCount(context: Context, count: BigInteger?): String? {
    val raw = count ?: return null
    // The Int only picks the plural form; the number shown is formatted from the full BigInteger.
    val safeCount = raw.toInt().coerceAtLeast(0)
    return context.resources.getQuantityString(
        R.plurals.yt_views_count,
        safeCount,
        formatCount(raw),
    )
}

/**
 * For example "PT1H2M3S" gives "1:02:03" and "PT4M5S" gives "4:05"; hours are total hours, so
 * "P1DT1H" gives "25:00:00". Blank, unparseable, zero or negative input gives null.
 */
internal fun formatIsoDuration(text: String?): String? {
    val value = text?.takeIf { it.isNotBlank() } ?: return null

    val duration = Duration.parseIsoStringOrNull(value) ?: return null
    if (!duration.isPositive()) {
        return null
    }

    return duration.toComponents { hours, minutes, seconds, _ ->
        if (hours > 0L) {
            "%d:%02d:%02d".format(hours, minutes, seconds)
        } else {
            "%d:%02d".format(minutes, seconds)
        }
    }
}

/**
 * For example ("1 view", null, "3:05") gives "1 view · 3:05"; if every piece is blank the result
 * is "".
 */
internal fun joinNonBlank(vararg pieces: String?): String =
    pieces.filterNot { it.isNullOrBlank() }.joinToString(" \u00b7 ")

internal fun parseTimestamp(s: String?): Long? {
    if (s.isNullOrBlank()) return null
    // Gives epoch milliseconds; a parse failure becomes null instead of an exception.
    return runCatching { DateTime.parseRfc3339(s).value }.getOrNull()
}

internal fun formatStartsIn(context: Context, nowMillis: Long, startMillis: Long): String {
    val delta = startMillis - nowMillis

    val headline = when {
        delta <= 0L -> context.getString(R.string.yt_start_due)

        else -> {
            // Rounded up, so a delta of 61 000 ms gives 2 minutes, 90 minutes reads as 1 h 30, and
            // 1500 minutes reads as 1 day 1 h.
            val totalMinutes = (delta + 59_999) / 60_000
            // Rounded up so that a partial minute still counts as one
            val minutes = (delta + 59_999) / 60_000

            when {
                totalMinutes < 60 -> context.getString(R.string.yt_starts_in_min, minutes.toInt())

                totalMinutes < 24 * 60 -> context.getString(
                    R.string.yt_starts_in_hm,
                    (totalMinutes / 60).toInt(),
                    (totalMinutes % 60).toInt(),
                )

                else -> context.getString(
                    R.string.yt_starts_in_dh,
                    (totalMinutes / (24 * 60)).toInt(),
                    ((totalMinutes % (24 * 60)) / 60).toInt(),
                )
            }

        }
    }

    // The absolute date and time are always appended after the headline, even when the start is
    // already due.
    val whenText = DateUtils.formatDateTime(
        context,
        startMillis,
        DateUtils.FORMAT_SHOW_DATE or
                DateUtils.FORMAT_SHOW_TIME or
                DateUtils.FORMAT_ABBREV_MONTH,
    )

    return "$headline \u00b7 $whenText"
}

internal fun View.pulseAlpha(toAlpha: Float, durationMs: Long) {
    val status = animation

    // Returns while an animation is running, so repeated calls don't restart the pulse.
    if (status?.hasStarted() == true && status.hasEnded() != true) return

    startAnimation(
        AlphaAnimation(1f, toAlpha).apply {
            duration = durationMs
            // REVERSE with infinite repeats fades from 1 to toAlpha and back forever.
            this.repeatMode = 2
            repeatCount = -1
        }
    )
}

/**
 * An exhaustive when with no else, so a new PrivacyStatus value won't compile until it is handled
 * here and in privacyLabel.
 */
internal fun privacyIconRes(privacy: PrivacyStatus): Int = when (privacy) {
    PrivacyStatus.PUBLIC -> R.drawable.ic_yt_earth
    PrivacyStatus.UNLISTED -> R.drawable.ic_yt_link
    PrivacyStatus.PRIVATE -> R.drawable.ic_lock
}

internal fun privacyLabel(context: Context, privacy: PrivacyStatus): String =
    context.getString(
        when (privacy) {
            PrivacyStatus.PUBLIC -> R.string.yt_privacy_public
            PrivacyStatus.UNLISTED -> R.string.yt_privacy_unlisted
            PrivacyStatus.PRIVATE -> R.string.yt_privacy_private
        }
    )

/**
 * A missing status passes null to fromApi.
 */
internal fun privacyOf(item: LiveVideoModel): PrivacyStatus =
    PrivacyStatus.fromApi(item.liveBroadcast.status?.privacyStatus)
