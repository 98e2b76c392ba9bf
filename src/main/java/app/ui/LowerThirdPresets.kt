package app.ui

import android.content.Context
import androidx.annotation.DrawableRes
import calendar.SeasonCalendar
import com.dalnetix.lily.live.R
import frames.LowerThirdKind

/**
 * Catalog of built-in lower-third templates, the sample values used to pre-fill
 * them from a streamer account, and platform helpers (icons, labels).
 */
object LowerThirdPresets {

    // ---- Countdown / position options ----

    /** Countdown values (minutes) for a flash sale. */
    val countdownOptions: List<Option2> = listOf(
        Option2("0", R.string.lf_countdown_off),
        Option2("5", R.string.lf_countdown_min, 5),
        Option2("10", R.string.lf_countdown_min, 10),
        Option2("15", R.string.lf_countdown_min, 15),
        Option2("30", R.string.lf_countdown_min, 30)
    )

    /**
     * Option keys are what get stored as field values. "move" is kept as a stored value alongside
     * the four corners.
     */
    val POSITIONS = listOf(
        Option2("tl", R.string.lf_pos_tl), Option2("tr", R.string.lf_pos_tr),
        Option2("bl", R.string.lf_pos_bl), Option2("br", R.string.lf_pos_br),
        Option2("move", R.string.lf_pos_move)
    )

    // ---- Preset catalog ----
    val PRESETS: List<LowerThirdSpec> = SeasonCalendar.current.filterBySeason(listOf(
        LowerThirdSpec(LowerThirdKind.BREAKING, R.string.lf_kind_breaking, listOf(
            Text("title", R.string.lf_f_headline, 60, 40),
            Text("ticker", R.string.lf_f_ticker, 120, 48)
        ), brandable = true),
        LowerThirdSpec(LowerThirdKind.NEWS, R.string.lf_kind_news, listOf(
            Text("title", R.string.lf_f_show_name, 18, 56),
            Text("ticker", R.string.lf_f_ticker, 120, 48)
        ), brandable = true),
        LowerThirdSpec(LowerThirdKind.ON_AIR, R.string.lf_kind_on_air, listOf(
            Text("label", R.string.lf_f_sign_text, 12, 56),
            Toggle("show_timer", R.string.lf_f_show_duration) // duration timer
        )),
        LowerThirdSpec(LowerThirdKind.WATERMARK, R.string.lf_kind_watermark, listOf(
            Image2(R.string.lf_f_logo), // channel logo
            Text("handle", R.string.lf_f_watermark_text, 24, 56), // text watermark
            Chips("position", R.string.lf_f_position, POSITIONS),
            Chips("opacity", R.string.lf_f_opacity, listOf(
                Option2("40", R.string.lf_pct, 40), Option2("60", R.string.lf_pct, 60),
                Option2("80", R.string.lf_pct, 80), Option2("100", R.string.lf_pct, 100)
            )),
            Chips("size", R.string.lf_f_size, listOf(
                Option2("s", R.string.lf_size_s), Option2("m", R.string.lf_size_m), Option2("l", R.string.lf_size_l)
            )),
            Toggle("pattern", R.string.lf_f_pattern) // repeating pattern
        ), brandable = true),
        LowerThirdSpec(LowerThirdKind.FOLLOW, R.string.lf_kind_follow, listOf(
            Text("handle", R.string.lf_f_handle, 24, 56),
            Text("cta", R.string.lf_f_cta, 36, 56)
        ), brandable = true),
        LowerThirdSpec(LowerThirdKind.SUBSCRIBE, R.string.lf_kind_subscribe, listOf(
            Text("name", R.string.lf_f_channel, 24, 56),
            Text("count", R.string.lf_f_subs, 24, 56)
        ), brandable = true),
        LowerThirdSpec(LowerThirdKind.MUSIC, R.string.lf_kind_music, listOf(
            Text("song", R.string.lf_f_song, 32, 40),
            Text("artist", R.string.lf_f_artist, 32, 56),
            Image2(R.string.lf_f_cover) // cover image
        ), brandable = true),
        LowerThirdSpec(LowerThirdKind.STUDIO, R.string.lf_kind_studio, listOf(
            Text("name", R.string.lf_f_name, 20, 40),
            Text("subtitle", R.string.lf_f_subtitle, 28, 56)
        ), brandable = true),
        LowerThirdSpec(LowerThirdKind.EVENT, R.string.lf_kind_event, listOf(
            Text("title", R.string.lf_f_event_name, 24, 40),
            Text("time", R.string.lf_f_event_time, 24, 56)
        ), brandable = true),
        LowerThirdSpec(LowerThirdKind.FLASH_SALE, R.string.lf_kind_flash_sale, listOf(
            Text("label", R.string.lf_f_label, 16, 56),
            Pair2(Text("price_old", R.string.lf_f_price_old, 12, 56), Text("price_new", R.string.lf_f_price_new, 12, 56)),
            Text("discount", R.string.lf_f_discount, 3, 24),
            Chips("countdown_min", R.string.lf_f_countdown, countdownOptions),
            Image2(R.string.lf_f_product) // product image
        ), brandable = true),
        LowerThirdSpec(LowerThirdKind.SOCIAL, R.string.lf_kind_social, listOf(
            Social()
        ), brandable = true),
        LowerThirdSpec(LowerThirdKind.PINNED_COMMENT, R.string.lf_kind_pinned_comment, listOf(
            // A pinned comment in 2 modes: text or an image (screenshot of the comment).
            Segment(listOf(
                Option2("text", R.string.lf_f_mode_text),
                Option2("image", R.string.lf_f_mode_image)
            ), mapOf("image" to "image")),
            Text("author", R.string.lf_f_author, 24, 56),
            Text("comment", R.string.lf_f_comment, 120, 48),
            Image2(R.string.lf_f_comment_image), // pinned-comment screenshot
            Image2("avatar", R.string.lf_f_comment_avatar, circular = true) // commenter's avatar
        ), brandable = true),
        LowerThirdSpec(LowerThirdKind.VIEWER_STATS, R.string.lf_kind_viewer_stats, listOf(
            // No typing: 3 toggles choose which indicators are shown.
            Toggle("show_live", R.string.lf_f_show_live),
            Toggle("show_viewers", R.string.lf_f_show_viewers),
            Toggle("show_timer", R.string.lf_f_show_time)
        )),
        LowerThirdSpec(LowerThirdKind.PODCAST, R.string.lf_kind_podcast, listOf(
            Text("label", R.string.lf_f_label, 14, 56),
            Pair2(Text("host_name", R.string.lf_f_host, 18, 40), Text("host_role", R.string.lf_f_role, 18, 56)),
            Pair2(Text("guest_name", R.string.lf_f_guest, 18, 40), Text("guest_role", R.string.lf_f_role, 18, 56))
        ), brandable = true)
    ) + LiveKindCatalog.liveKinds) { it.kind }

    /** Platforms you can choose from. */
    val PLATFORMS = listOf("tiktok", "instagram", "youtube", "facebook", "x", "twitch", "kick")

    /**
     * Sample field values for a frame of [kind], filled from the account's name
     * and handle (a blank name falls back to the app name, a blank handle is
     * derived from the name).
     */
    fun sampleValues(ctx: Context, kind: LowerThirdKind, acc: StreamerAccount): Map<String, String> {
        // ifBlank also treats a name made only of whitespace as missing, not just an empty one.
        val name = acc.name.ifBlank { "LiLy Live" }
        // A handle is derived only when the account has none, by lowercasing the name and removing
        // spaces but keeping other characters. For example, "LiLy Live" becomes "@lilylive". A
        // blank name has already fallen back to the app name, so the derived handle is never just
        // "@".
        val handle = acc.handle.ifBlank { "@" + name.lowercase().replace(" ", "") }
        // Field kinds without their own branch fall to the live catalog, which also receives the
        // raw account parameters.
        val built = when (kind) {
            LowerThirdKind.BREAKING -> mapOf(
                "label" to "BREAKING",
                "title" to ctx.getString(R.string.lf_d_live_now, name),
                "ticker" to ctx.getString(R.string.lf_d_ticker)
            )
            LowerThirdKind.NEWS -> mapOf(
                "title" to "LILY NEWS",
                "ticker" to ctx.getString(R.string.lf_d_news_ticker)
            )
            // Toggle values are stored as "1" for on and "0" for off, as strings like every other
            // value.
            LowerThirdKind.ON_AIR -> mapOf("label" to "ON AIR", "show_timer" to "1")
            LowerThirdKind.EVENT -> mapOf(
                "title" to "LIVE EVENT",
                "time" to ctx.getString(R.string.lf_d_event_time)
            )
            LowerThirdKind.STUDIO -> mapOf(
                "name" to name,
                "subtitle" to ctx.getString(R.string.lf_d_studio_sub)
            )
            LowerThirdKind.FOLLOW -> mapOf(
                "handle" to handle,
                "cta" to ctx.getString(R.string.lf_d_follow_cta),
                "button" to ctx.getString(R.string.lf_d_follow_button)
            )
            // An empty count is kept as a key so the field shows blank rather than missing.
            LowerThirdKind.SUBSCRIBE -> mapOf(
                "name" to name,
                "count" to "",
                "button" to ctx.getString(R.string.lf_d_subscribe_button)
            )
            // The value packs platform and handle into one string separated by "|", so a handle
            // containing "|" would make the split ambiguous.
            LowerThirdKind.SOCIAL -> {
                // Platforms without their own social badge fall back to TikTok.
                val platform = when (acc.platform) {
                    "youtube", "twitch", "kick", "facebook" -> acc.platform
                    else -> "tiktok"
                }
                mapOf("social" to "$platform|$handle")
            }
            LowerThirdKind.MUSIC -> mapOf("song" to "Acoustic night", "artist" to name)
            // countdown_min must match a key in countdownOptions, where "0" means off. Prices are
            // display strings, not numbers, so nothing here parses them.
            LowerThirdKind.FLASH_SALE -> mapOf(
                "label" to "FLASH SALE", "discount" to "50",
                "price_old" to "399K", "price_new" to "199K", "countdown_min" to "5"
            )
            // "comment_mode" matches no field key in the PINNED_COMMENT spec; it is the only value
            // that sets the text/image segment. The sample starts in text mode, so no image is
            // needed.
            LowerThirdKind.PINNED_COMMENT -> mapOf(
                "comment_mode" to "text",
                "author" to "viewer_42",
                "comment" to "\u2764\ufe0f\u2764\ufe0f\u2764\ufe0f"
            )
            // All three indicators start on; the spec has no text fields for this kind.
            LowerThirdKind.VIEWER_STATS -> mapOf("show_live" to "1", "show_viewers" to "1", "show_timer" to "1")
            LowerThirdKind.PODCAST -> mapOf(
                "label" to "PODCAST",
                "host_name" to name,
                "host_role" to ctx.getString(R.string.lf_d_host_role),
                "guest_name" to ctx.getString(R.string.lf_d_guest_name),
                "guest_role" to ctx.getString(R.string.lf_d_guest_role)
            )
            // position, opacity and size must be one of the option keys in the spec's chips ("tr"
            // of POSITIONS, "60" of 40/60/80/100, "m" of s/m/l).
            LowerThirdKind.WATERMARK -> mapOf(
                "handle" to handle, "position" to "tr", "opacity" to "60", "size" to "m", "pattern" to "0"
            )
            // Live kinds: their sample values come from the live catalog, plus the account parameters.
            else -> LiveKindCatalog.values(ctx, kind, name, handle) + accountParams(acc)
        }
        // Keys from extraValues override same-named keys in the built map, so for FOLLOW and
        // SUBSCRIBE the "button" string comes from extraValues. For SUBSCRIBE, "cta" is only ever
        // set there.
        return built + extraValues(ctx, kind)
    }

    /**
     * Fixed localized texts a frame of [kind] needs besides its fields:
     * CTA buttons, the pinned tag and the countdown texts.
     */
    fun extraValues(ctx: Context, kind: LowerThirdKind): Map<String, String> = when (kind) {
        LowerThirdKind.FOLLOW -> mapOf("button" to ctx.getString(R.string.lf_d_follow_button))
        LowerThirdKind.SUBSCRIBE -> mapOf(
            "button" to ctx.getString(R.string.lf_d_subscribe_button),
            "cta" to ctx.getString(R.string.lf_d_subscribe_line)
        )
        LowerThirdKind.PINNED_COMMENT -> mapOf("tag" to ctx.getString(R.string.lf_d_pinned_tag))
        // SHOP and DEAL get the same countdown texts as FLASH_SALE even though their sample values
        // come from the live catalog branch of sampleValues.
        LowerThirdKind.FLASH_SALE, LowerThirdKind.SHOP, LowerThirdKind.DEAL -> mapOf(
            "countdown_prefix" to ctx.getString(R.string.lf_d_countdown_prefix),
            "countdown_done" to ctx.getString(R.string.lf_d_countdown_done)
        )
        else -> emptyMap()
    }

    /** Account parameters passed to a frame. */
    fun accountParams(acc: StreamerAccount) = mapOf(
        "account" to acc.name,
        "platform" to acc.platform,
        "channel_url" to acc.channelUrl
    )

    /** Keys of a frame's image fields. */
    fun imageKeys(spec: LowerThirdSpec): List<String> = spec.fields.filterIsInstance<Image2>().map { it.key }

    /**
     * Unknown platforms, including an empty string, get the generic frame icon instead of failing.
     */
    @DrawableRes
    fun platformIcon(p: String) = when (p) {
        "tiktok" -> R.drawable.ic_preset_tiktok
        "youtube" -> R.drawable.ic_youtube_glyph
        "facebook" -> R.drawable.ic_preset_facebook
        "x" -> R.drawable.ic_x_twitter
        "instagram" -> R.drawable.ic_instagram_glyph
        "kick" -> R.drawable.ic_kick_logo
        "twitch" -> R.drawable.ic_twitch_glyph
        else -> R.drawable.ic_live_frame
    }

    /** Display name of a platform. */
    fun platformLabel(p: String) = when (p) {
        "tiktok" -> "TikTok"
        "youtube" -> "YouTube"
        "facebook" -> "Facebook"
        "x" -> "X"
        "instagram" -> "Instagram"
        "kick" -> "Kick"
        "twitch" -> "Twitch"
        else -> p
    }

    /**
     * Throws NoSuchElementException when kind is not in PRESETS, which includes any kind dropped
     * by the season filter. Use firstOrNull where a kind may be absent.
     */
    fun presetFor(kind: LowerThirdKind) = PRESETS.first { it.kind == kind }
}
