/*
 * Builds the catalog of lower-third frame specs and the starting values used to fill them. PRESETS
 * joins the fixed specs below with LiveKindCatalog.liveKinds and passes the combined list through
 * SeasonCalendar.current.filterBySeason, keyed by each spec's kind. presetFor looks specs up in
 * that result by kind. sampleValues turns a FrameAccount into a key-to-string map for one kind and
 * hands kinds without their own branch to LiveKindCatalog; it always adds extraValues last, so
 * those fixed texts win on shared keys. platformIcon and platformLabel map the platform codes
 * listed in PLATFORMS to a drawable and a display name.
 */
package app.ui

import android.content.Context
import androidx.annotation.DrawableRes
import calendar.SeasonCalendar
import com.dalnetix.lily.live.R
import app.drawing.FrameKind

/**
 * Catalog of built-in lower-third templates, the sample values used to pre-fill
 * them from a streamer account, and platform helpers (icons, labels).
 */
internal object LowerThirdPresets {

    // ---- Countdown / position options ----

    /** Countdown values (minutes) for a flash sale. */
    val countdownOptions: List<Option> = listOf(
        Option("0", R.string.lf_countdown_off),
        Option("5", R.string.lf_countdown_min, 5),
        Option("10", R.string.lf_countdown_min, 10),
        Option("15", R.string.lf_countdown_min, 15),
        Option("30", R.string.lf_countdown_min, 30)
    )

    /**
     * These are the four corner codes plus "move" for the watermark's position chips. The
     * watermark default in sampleValues is "tr", and it matches a chip only while that code stays
     * in this list.
     */
    val POSITIONS = listOf(
        Option("tl", R.string.lf_pos_tl), Option("tr", R.string.lf_pos_tr),
        Option("bl", R.string.lf_pos_bl), Option("br", R.string.lf_pos_br),
        Option("move", R.string.lf_pos_move)
    )

    // ---- Preset catalog ----
    val PRESETS: List<FrameSpec> = SeasonCalendar.current.filterBySeason(listOf(
        FrameSpec(FrameKind.BREAKING, R.string.lf_kind_breaking, listOf(
            Text("title", R.string.lf_f_headline, 60, required = true),
            Text("ticker", R.string.lf_f_ticker, 120, multiline = true)
        ), opensEditorFirst = true),
        FrameSpec(FrameKind.NEWS, R.string.lf_kind_news, listOf(
            Text("title", R.string.lf_f_show_name, 18),
            Text("ticker", R.string.lf_f_ticker, 120, multiline = true)
        ), opensEditorFirst = true),
        FrameSpec(FrameKind.ON_AIR, R.string.lf_kind_on_air, listOf(
            Text("label", R.string.lf_f_sign_text, 12),
            Toggle("show_timer", R.string.lf_f_show_duration) // duration timer
        )),
        FrameSpec(FrameKind.WATERMARK, R.string.lf_kind_watermark, listOf(
            Image(label = R.string.lf_f_logo), // channel logo
            Text("handle", R.string.lf_f_watermark_text, 24), // text watermark
            Chips("position", R.string.lf_f_position, POSITIONS),
            Chips("opacity", R.string.lf_f_opacity, listOf(
                Option("40", R.string.lf_pct, 40), Option("60", R.string.lf_pct, 60),
                Option("80", R.string.lf_pct, 80), Option("100", R.string.lf_pct, 100)
            )),
            Chips("size", R.string.lf_f_size, listOf(
                Option("s", R.string.lf_size_s), Option("m", R.string.lf_size_m), Option("l", R.string.lf_size_l)
            )),
            Toggle("pattern", R.string.lf_f_pattern) // repeating pattern
        ), opensEditorFirst = true),
        FrameSpec(FrameKind.FOLLOW, R.string.lf_kind_follow, listOf(
            Text("handle", R.string.lf_f_handle, 24),
            Text("cta", R.string.lf_f_cta, 36)
        ), opensEditorFirst = true),
        FrameSpec(FrameKind.SUBSCRIBE, R.string.lf_kind_subscribe, listOf(
            Text("name", R.string.lf_f_channel, 24),
            Text("count", R.string.lf_f_subs, 24)
        ), opensEditorFirst = true),
        FrameSpec(FrameKind.MUSIC, R.string.lf_kind_music, listOf(
            Text("song", R.string.lf_f_song, 32, required = true),
            Text("artist", R.string.lf_f_artist, 32),
            Image(label = R.string.lf_f_cover) // cover image
        ), opensEditorFirst = true),
        FrameSpec(FrameKind.STUDIO, R.string.lf_kind_studio, listOf(
            Text("name", R.string.lf_f_name, 20, required = true),
            Text("subtitle", R.string.lf_f_subtitle, 28)
        ), opensEditorFirst = true),
        FrameSpec(FrameKind.EVENT, R.string.lf_kind_event, listOf(
            Text("title", R.string.lf_f_event_name, 24, required = true),
            Text("time", R.string.lf_f_event_time, 24)
        ), opensEditorFirst = true),
        FrameSpec(FrameKind.FLASH_SALE, R.string.lf_kind_flash_sale, listOf(
            Text("label", R.string.lf_f_label, 16),
            Pair(Text("price_old", R.string.lf_f_price_old, 12), Text("price_new", R.string.lf_f_price_new, 12)),
            Text("discount", R.string.lf_f_discount, 3, numeric = true),
            Chips("countdown_min", R.string.lf_f_countdown, countdownOptions),
            Image(label = R.string.lf_f_product) // product image
        ), opensEditorFirst = true),
        FrameSpec(FrameKind.SOCIAL, R.string.lf_kind_social, listOf(
            Social()
        ), opensEditorFirst = true),
        FrameSpec(FrameKind.PINNED_COMMENT, R.string.lf_kind_pinned_comment, listOf(
            // A pinned comment in 2 modes: text or an image (screenshot of the comment).
            Segment(listOf(
                Option("text", R.string.lf_f_mode_text),
                Option("image", R.string.lf_f_mode_image)
            ), mapOf("image" to "image")),
            Text("author", R.string.lf_f_author, 24),
            Text("comment", R.string.lf_f_comment, 120, multiline = true),
            Image(label = R.string.lf_f_comment_image), // pinned-comment screenshot
            Image("avatar", R.string.lf_f_comment_avatar, circle = true) // commenter's avatar
        ), opensEditorFirst = true),
        FrameSpec(FrameKind.VIEWER_STATS, R.string.lf_kind_viewer_stats, listOf(
            // No typing: 3 toggles choose which indicators are shown.
            Toggle("show_live", R.string.lf_f_show_live),
            Toggle("show_viewers", R.string.lf_f_show_viewers),
            Toggle("show_timer", R.string.lf_f_show_time)
        )),
        FrameSpec(FrameKind.PODCAST, R.string.lf_kind_podcast, listOf(
            Text("label", R.string.lf_f_label, 14),
            Pair(Text("host_name", R.string.lf_f_host, 18, required = true), Text("host_role", R.string.lf_f_role, 18)),
            Pair(Text("guest_name", R.string.lf_f_guest, 18, required = true), Text("guest_role", R.string.lf_f_role, 18))
        ), opensEditorFirst = true)
    ) + LiveKindCatalog.liveKinds) { it.kind }

    /** Platforms you can choose from. */
    val PLATFORMS = listOf("tiktok", "instagram", "youtube", "facebook", "x", "twitch", "kick")

    /**
     * Sample field values for a frame of [kind], filled from the account's name
     * and handle (a blank name falls back to the app name, a blank handle is
     * derived from the name).
     */
    fun sampleValues(ctx: Context, kind: FrameKind, acc: FrameAccount): Map<String, String> {
        // ifBlank also treats a whitespace-only name as blank, so every later use of name,
        // including the derived handle, gets the app name instead.
        val name = acc.name.ifBlank { "LiLy Live" }
        // The handle is built from the already-resolved name: it is lowercased and plain spaces
        // are removed, so "Lily Shop" gives "@lilyshop" and a blank name gives "@lilylive". Tabs
        // and other whitespace are kept.
        val handle = acc.handle.ifBlank { "@" + name.lowercase().replace(" ", "") }
        // A branch may set keys beyond the spec's editable fields. For example, BREAKING also sets
        // "label", and FOLLOW and SUBSCRIBE set "button".
        val built = when (kind) {
            FrameKind.BREAKING -> mapOf(
                "label" to "BREAKING",
                "title" to ctx.getString(R.string.lf_d_live_now, name),
                "ticker" to ctx.getString(R.string.lf_d_ticker)
            )
            // NEWS and EVENT titles are fixed text rather than the account name.
            FrameKind.NEWS -> mapOf(
                "title" to "LILY NEWS",
                "ticker" to ctx.getString(R.string.lf_d_news_ticker)
            )
            // Toggle fields are filled with the strings "1" and "0", not booleans, as here and in
            // WATERMARK's "pattern" below.
            FrameKind.ON_AIR -> mapOf("label" to "ON AIR", "show_timer" to "1")
            FrameKind.EVENT -> mapOf(
                "title" to "LIVE EVENT",
                "time" to ctx.getString(R.string.lf_d_event_time)
            )
            FrameKind.STUDIO -> mapOf(
                "name" to name,
                "subtitle" to ctx.getString(R.string.lf_d_studio_sub)
            )
            // FOLLOW sets "button" here, and extraValues sets it again with the same string
            // resource. Because extraValues is added last, its value is the one kept.
            FrameKind.FOLLOW -> mapOf(
                "handle" to handle,
                "cta" to ctx.getString(R.string.lf_d_follow_cta),
                "button" to ctx.getString(R.string.lf_d_follow_button)
            )
            // SUBSCRIBE sets no "cta" here; that key comes only from extraValues, which adds the
            // subscribe line.
            FrameKind.SUBSCRIBE -> mapOf(
                "name" to name,
                "count" to "",
                "button" to ctx.getString(R.string.lf_d_subscribe_button)
            )
            FrameKind.SOCIAL -> {
                // Platforms without their own social badge fall back to TikTok.
                val platform = when (acc.platform) {
                    "youtube", "twitch", "kick", "facebook" -> acc.platform
                    else -> "tiktok"
                }
                // Platform and handle are packed into one string split by "|". For example,
                // platform "instagram" with handle "@lily" becomes "tiktok|@lily", because
                // instagram is not one of the listed platforms.
                mapOf("social" to "$platform|$handle")
            }
            // The artist is the resolved name, so a blank account name shows the app name here.
            FrameKind.MUSIC -> mapOf("song" to "Acoustic night", "artist" to name)
            // "countdown_min" "5" is one of the values in countdownOptions, so the countdown chip
            // starts on a listed option. The countdown prefix and finished texts are added by
            // extraValues.
            FrameKind.FLASH_SALE -> mapOf(
                "label" to "FLASH SALE", "discount" to "50",
                "price_old" to "399K", "price_new" to "199K", "countdown_min" to "5"
            )
            // The mode starts as "text", one of the two option values offered by the spec's
            // Segment. The pinned tag is added later by extraValues.
            FrameKind.PINNED_COMMENT -> mapOf(
                "comment_mode" to "text",
                "author" to "viewer_42",
                "comment" to "\u2764\ufe0f\u2764\ufe0f\u2764\ufe0f"
            )
            // All three indicators start switched on, since this kind has no text to prefill.
            FrameKind.VIEWER_STATS -> mapOf("show_live" to "1", "show_viewers" to "1", "show_timer" to "1")
            // The host name is the resolved account name, which fills the required host field. The
            // guest name and both roles are localized placeholders.
            FrameKind.PODCAST -> mapOf(
                "label" to "PODCAST",
                "host_name" to name,
                "host_role" to ctx.getString(R.string.lf_d_host_role),
                "guest_name" to ctx.getString(R.string.lf_d_guest_name),
                "guest_role" to ctx.getString(R.string.lf_d_guest_role)
            )
            // Each default here is a value from the matching chip list: "tr" from POSITIONS, "60"
            // from the opacity options and "m" from the sizes. The pattern toggle starts at "0".
            FrameKind.WATERMARK -> mapOf(
                "handle" to handle, "position" to "tr", "opacity" to "60", "size" to "m", "pattern" to "0"
            )
            // Live kinds: their sample values come from the live catalog, plus the account parameters.
            else -> LiveKindCatalog.values(ctx, kind, name, handle) + accountParams(acc)
        }
        // Map plus keeps the right-hand value on duplicate keys, so extraValues overrides built.
        // For live kinds the order of precedence is catalog values, then accountParams, then
        // extras. In that path "account" holds acc.name as given, not the fallback name.
        return built + extraValues(ctx, kind)
    }

    /**
     * Fixed localized texts a frame of [kind] needs besides its fields:
     * CTA buttons, the pinned tag and the countdown texts.
     */
    fun extraValues(ctx: Context, kind: FrameKind): Map<String, String> = when (kind) {
        // FOLLOW and SUBSCRIBE return button text under a key that sampleValues also sets. When
        // both are present, the value from this method is the one that stays.
        FrameKind.FOLLOW -> mapOf("button" to ctx.getString(R.string.lf_d_follow_button))
        FrameKind.SUBSCRIBE -> mapOf(
            "button" to ctx.getString(R.string.lf_d_subscribe_button),
            "cta" to ctx.getString(R.string.lf_d_subscribe_line)
        )
        FrameKind.PINNED_COMMENT -> mapOf("tag" to ctx.getString(R.string.lf_d_pinned_tag))
        // SHOP_PRO and BF_DEAL have no branch of their own in sampleValues and reach it through
        // the live-catalog branch. They still get the same countdown prefix and finished texts as
        // FLASH_SALE.
        FrameKind.FLASH_SALE, FrameKind.SHOP_PRO, FrameKind.BF_DEAL -> mapOf(
            "countdown_prefix" to ctx.getString(R.string.lf_d_countdown_prefix),
            "countdown_done" to ctx.getString(R.string.lf_d_countdown_done)
        )
        else -> emptyMap()
    }

    /** Account parameters passed to a frame. */
    fun accountParams(acc: FrameAccount) = mapOf(
        "account" to acc.name,
        "platform" to acc.platform,
        "channel_url" to acc.channelUrl
    )

    /** Keys of a frame's image fields. */
    fun imageKeys(spec: FrameSpec): List<String> = spec.fields.filterIsInstance<Image>().map { it.key }

    /**
     * Any code not listed falls back to the generic frame drawable. platformLabel covers the same
     * seven codes and returns the code unchanged for anything else.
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
     * This is a linear search over the PRESETS list as returned by filterBySeason, and the first
     * match wins. first throws NoSuchElementException when no spec there has the given kind, so
     * callers should pass only kinds present in PRESETS.
     */
    fun presetFor(kind: FrameKind) = PRESETS.first { it.kind == kind }
}
