package format

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.discover4.Active
import app.discover4.ChipState
import app.discover4.DaysLeft
import app.discover4.Expired
import app.discover4.HiddenByUser
import app.discover4.HiddenMature
import app.discover4.HiddenReports
import app.discover4.LanguageCodes
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.discover.data.PromotionDoc
import java.lang.Character.UnicodeScript
import java.util.Locale

/**
 * The discover screens' labels and look-ups for a platform and a promoted channel (the discover
 * role of the name ScheduleStore, which other packages use for other helpers).
 */
object ScheduleStore {

    /** The platform's display name ("YouTube"); an unknown platform shows its own key. */
    fun platformName(context: Context, platform: String): String = when (platform) {
        "youtube" -> context.getString(R.string.discover_platform_youtube)
        "twitch" -> context.getString(R.string.discover_platform_twitch)
        "facebook" -> context.getString(R.string.discover_platform_facebook)
        "kick" -> context.getString(R.string.discover_platform_kick)
        else -> platform
    }

    /** The short label of the "view" button of a row. */
    fun platformLabel(platform: String): String = when (platform) {
        "youtube" -> "YouTube"
        "twitch" -> "Twitch"
        "facebook" -> "Facebook"
        "kick" -> "Kick"
        else -> platform
    }

    /** "1,234 followers" ("subscribers" on YouTube); null when the channel hides its count. */
    fun formatFollowers(context: Context, platform: String, followers: Long, hidden: Boolean): String? {
        if (hidden) return null
        val count = java.text.NumberFormat.getIntegerInstance().format(followers)
        return context.getString(if (platform == "youtube") R.string.discover_subscribers else R.string.discover_followers, count)
    }

    /** The platform's badge. */
    fun platformIconRes(platform: String): Int = when (platform) {
        "youtube" -> R.drawable.ic_youtube_glyph
        "twitch" -> R.drawable.ic_discover_twitch
        "facebook" -> R.drawable.ic_discover_facebook
        else -> R.drawable.ic_discover_kick
    }

    /** The text of an own promotion's status chip. */
    fun chipLabel(context: Context, chip: ChipState): String = when (chip) {
        Active -> context.getString(R.string.discover_chip_active)
        Expired -> context.getString(R.string.discover_chip_expired)
        HiddenReports -> context.getString(R.string.discover_chip_hidden_reports)
        HiddenMature -> context.getString(R.string.discover_chip_hidden_mature)
        HiddenByUser -> context.getString(R.string.discover_chip_hidden_user)
        is DaysLeft -> context.resources.getQuantityString(R.plurals.discover_chip_days_left, chip.days, chip.days)
    }

    /** The channel's game, else its category; null when it has neither. */
    fun categoryLabel(context: Context, doc: PromotionDoc): String? =
        doc.game?.takeIf { it.isNotBlank() } ?: doc.category.takeIf { it.isNotBlank() }
            ?.replaceFirstChar { it.titlecase(Locale.getDefault()) }

    /**
     * Whether [text] is written in the script of [language] (a Russian description under a Latin
     * app language is not): the script most of its letters use against the script of the language's
     * own name. Text without letters matches.
     */
    fun matchesLanguage(text: String, language: String): Boolean {
        val letters = text.filter { it.isLetter() }
        if (letters.isEmpty()) return true
        val textScript = letters.groupingBy { scriptOf(it) }.eachCount().maxByOrNull { it.value }!!.key
        val name = Locale(language).getDisplayLanguage(Locale(language)).firstOrNull { it.isLetter() } ?: return true
        return scriptOf(name) == textScript
    }

    /** The script of [c], with kana counted as Han so that Japanese text forms one script. */
    private fun scriptOf(c: Char): UnicodeScript = when (val s = UnicodeScript.of(c.code)) {
        UnicodeScript.HIRAGANA, UnicodeScript.KATAKANA -> UnicodeScript.HAN
        else -> s
    }

    /** "Live now", or how long ago the channel was last live, or nothing when it never was. */
    fun liveTimeLabel(context: Context, doc: PromotionDoc, nowMs: Long): String {
        if (doc.isLiveAt(nowMs)) return context.getString(R.string.discover_live_now)
        val last = doc.lastLiveAt ?: return ""
        val minutes = ((nowMs - last) / 60_000L).coerceAtLeast(1L)
        return context.getString(R.string.discover_last_live, durationLabel(context, minutes))
    }

    /** A length of time in whole minutes, hours or days. */
    fun durationLabel(context: Context, minutes: Long): String {
        val res = context.resources
        return when {
            minutes < 60L -> res.getQuantityString(R.plurals.discover_minutes, minutes.toInt(), minutes.toInt())
            minutes < 1_440L -> (minutes / 60L).toInt().let { res.getQuantityString(R.plurals.discover_hours, it, it) }
            else -> (minutes / 1_440L).toInt().let { res.getQuantityString(R.plurals.discover_days, it, it) }
        }
    }

    /** The channel's address on its platform (what a copied link holds). */
    fun shareText(doc: PromotionDoc): String = when (doc.platform) {
        "youtube" -> "https://www.youtube.com/channel/${doc.channelId}"
        "twitch" -> "https://www.twitch.tv/${doc.handle}"
        "facebook" -> "https://www.facebook.com/${doc.channelId}"
        else -> "https://kick.com/${doc.handle}"
    }

    /** Opens the channel on its platform (app or browser). */
    fun openChannel(context: Context, doc: PromotionDoc, isMine: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(shareText(doc))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }
    }

    /** Whether [text] holds none of [blockedWords] (compared in lower case). */
    fun isAllowed(text: String, blockedWords: List<String>): Boolean {
        val lower = text.lowercase()
        return blockedWords.none { it.isNotEmpty() && lower.contains(it.lowercase()) }
    }

    /** What a screen reader says for the category chip ("Category: Gaming"); null without a category. */
    fun sourceDescription(context: Context, doc: PromotionDoc): String? =
        categoryLabel(context, doc)?.let { context.getString(R.string.discover_cd_category, it) }

    /** The language chip of a channel: its first language (with the globe for "global"); null without one. */
    fun languageLabel(context: Context, languages: List<String>): String? =
        languages.firstOrNull()?.let { LanguageCodes.getLabelWithIcon(context, it) }

    /** All the channel's languages by name, for a screen reader; null without any. */
    fun languageDescription(context: Context, languages: List<String>): String? =
        languages.takeIf { it.isNotEmpty() }?.joinToString(", ") { LanguageCodes.getDisplayName(context, it) }
}
