/*
 * Formats the strings shown for each past live entry: its title, a day label, its duration and its
 * mode. It also turns a card's data into a bitmap and shares a bitmap through the system chooser.
 * ProfileLiveItemBinder calls the four formatters for each row. The two suspend functions do their
 * loading and file writing on the IO dispatcher. Card drawing runs on the main dispatcher.
 */
package app.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import androidx.core.content.FileProvider
import com.dalnetix.lily.live.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import livestream.history.LiveEntry
import livestream.history.LiveMode
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

internal object PermissionGate {
    /** Loads the avatar on the IO dispatcher, then finishes on the main dispatcher. */
    suspend fun loadCardAvatar(ctx: Context, d: PermissionRequest2): Bitmap {
        // A null avatarUrl skips loading entirely, so AvatarCapture receives a null drawable.
        val raw: Drawable? = d.avatarUrl?.let { url ->
            withContext(Dispatchers.IO) { ctx.loadDrawableFromUrl(url) }
        }
        return withContext(Dispatchers.Main) { AvatarCapture.fromDrawable(ctx, d, raw) }
    }

    suspend fun shareBitmap(activity: Activity, bitmap: Bitmap) {
        // The file is written on IO. The rest of the method resumes on the caller's dispatcher.
        val file = withContext(Dispatchers.IO) {
            KtFileUtils.savePng(activity, bitmap)
        }
        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared with that authority, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(
            activity, activity.packageName + ".provider", file,
        )
        // The read-URI grant lets the app the user picks open the content URI without any storage
        // permission.
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.profile_share_text))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.profile_share)))
    }

    fun formatTitle(ctx: Context, e: LiveEntry): String {
        // The title is the first line that is not blank after trimming, cut to 100 characters. For
        // example, "\n  Hello  \nWorld" gives "Hello". A null title, or one made only of blank
        // lines, returns the untitled string for the entry's mode instead.
        val candidate = e.title
            ?.lineSequence()
            ?.map { it.trim() }
            ?.firstOrNull { it.isNotEmpty() }
            ?.take(100)
            ?: return ctx.getString(
                when (e.mode) {
                    LiveMode.CAMERA -> R.string.profile_live_untitled_camera
                    LiveMode.VIDEO -> R.string.profile_live_untitled_video
                    LiveMode.GAME -> R.string.profile_live_untitled_game
                    LiveMode.RECORDING -> R.string.profile_live_untitled_recording
                }
            )
        return candidate
    }

    /**
     * "Today" / "Yesterday" for recent days, then a short localized date.
     */
    fun formatDayLabel(ctx: Context, startedAtMs: Long): String {
        val zone = ZoneId.systemDefault()
        val day: LocalDate = Instant.ofEpochMilli(startedAtMs).atZone(zone).toLocalDate()
        val today = LocalDate.now(zone)
        return when {
            day == today -> ctx.getString(R.string.profile_today)
            day == today.minusDays(1) -> ctx.getString(R.string.profile_yesterday)
            // isAfter is strict, so only days two to five back get a weekday name. A stream six
            // days ago falls through to the date. A start time later than today also lands here.
            day.isAfter(today.minusDays(6)) ->
                // Within the last week: abbreviated weekday name ("Mon").
                DateUtils.formatDateTime(
                    ctx, startedAtMs, DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_WEEKDAY,
                )
            else ->
                // Older: short localized date without the year ("Mar 9").
                DateUtils.formatDateTime(
                    ctx,
                    startedAtMs,
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_NO_YEAR,
                )
        }
    }

    /** Minutes precision; never less than one minute. */
    fun formatDuration(ctx: Context, durationMs: Long): String {
        // Integer division truncates to whole minutes. The clamp turns 0, including any negative
        // duration, into 1. For example, 59_999 ms shows as 1 minute, and 7_500_000 ms is 125
        // minutes, giving h=2 and m=5.
        var totalMin = durationMs / 60_000L
        if (totalMin < 1) totalMin = 1
        val h = (totalMin / 60).toInt()
        val m = (totalMin % 60).toInt()
        return if (h > 0) ctx.getString(R.string.profile_duration_hm, h, m)
        else ctx.getString(R.string.profile_duration_m, m)
    }

    fun formatMode(ctx: Context, mode: LiveMode): String = ctx.getString(
        when (mode) {
            LiveMode.CAMERA -> R.string.profile_mode_camera
            LiveMode.VIDEO -> R.string.profile_mode_video
            LiveMode.GAME -> R.string.profile_mode_game
            LiveMode.RECORDING -> R.string.profile_mode_recording
        }
    )
}
