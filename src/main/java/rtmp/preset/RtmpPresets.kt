/*
 * Defines a fixed, ordered catalogue of RTMP presets. Each preset combines string and drawable
 * resources, a HostRule for the server field, a guide and a default orientation. The object builds
 * presets once when it is first accessed, then indexes that list by id in presetsById. forId and
 * getCustomPreset read only that map and never scan the list. hostPattern turns plain domain names
 * into the host regexes that several entries of the list use, so it runs while the list itself is
 * still being built.
 */
package rtmp.preset

import com.dalnetix.lily.live.R
import kotlin.text.Regex
import kotlin.text.RegexOption

/**
 * Built-in RTMP/RTMPS streaming presets in display order, with a lookup map by preset id.
 */
object RtmpPresets {

    /**
     * List order is the display order. In every HostRule here, keyOnly = true comes with a
     * non-null prefillUrl and keyOnly = false with a null one. Only the instagram entry sets
     * keyRotatesPerSession. The linkedin and custom entries leave hostPattern null. The tiktok
     * entry writes its regex inline because hostPattern only joins literal alternatives and cannot
     * express the optional "-suffix" label. For example, hostPattern("example.com") matches
     * a.example.com through the dot branch and example.com through the start anchor. It does not
     * match notexample.com, because the character before the domain there is neither a dot nor the
     * start.
     */
    val presets: List<RtmpPreset> = listOf(
        RtmpPreset(
            id = "tiktok",
            nameRes = R.string.rtmp_preset_tiktok,
            iconRes = R.drawable.ic_preset_tiktok,
            colors = listOf(0xFF111111.toInt()),
            subtitleRes = R.string.rtmp_sub_paste_both,
            server = HostRule(
                prefillUrl = null,
                keyOnly = false,
                // tiktokcdn.com and tiktokcdn-<suffix>.com, including their subdomains.
                hostPattern = Regex(
                    "(^|\\.)tiktokcdn(-[a-z0-9]+)?\\.com\$",
                    RegexOption.IGNORE_CASE,
                ),
            ),
            keyRotatesPerSession = false,
            guideStepRes = listOf(
                R.string.rtmp_step_tiktok_1,
                R.string.rtmp_step_tiktok_2,
                R.string.rtmp_step_tiktok_3,
            ),
            guideUrl = "https://www.tiktok.com/live/creators",
            guideLinkRes = R.string.rtmp_guide_link_tiktok,
            warningRes = R.string.rtmp_warn_tiktok,
            defaultOrientation = StreamOrientation.PORTRAIT,
        ),
        RtmpPreset(
            id = "instagram",
            nameRes = R.string.rtmp_preset_instagram,
            iconRes = R.drawable.ic_instagram_glyph,
            colors = listOf(0xFFF58529.toInt(), 0xFFDD2A7B.toInt(), 0xFF8134AF.toInt()),
            subtitleRes = R.string.rtmp_sub_instagram,
            server = HostRule(
                prefillUrl = "rtmps://live-upload.instagram.com:443/rtmp/",
                keyOnly = true,
                hostPattern = hostPattern("instagram.com", "fbcdn.net"),
            ),
            keyRotatesPerSession = true,
            guideStepRes = listOf(
                R.string.rtmp_step_instagram_1,
                R.string.rtmp_step_instagram_2,
            ),
            guideUrl = "https://www.instagram.com/",
            guideLinkRes = R.string.rtmp_guide_link_instagram,
            warningRes = R.string.rtmp_warn_instagram,
            defaultOrientation = StreamOrientation.PORTRAIT,
        ),
        RtmpPreset(
            id = "x",
            nameRes = R.string.rtmp_preset_x,
            iconRes = R.drawable.ic_preset_x,
            colors = listOf(0xFF000000.toInt()),
            subtitleRes = R.string.rtmp_sub_paste_both,
            server = HostRule(
                prefillUrl = null,
                keyOnly = false,
                hostPattern = hostPattern("pscp.tv", "periscope.tv", "x.com", "twitter.com"),
            ),
            keyRotatesPerSession = false,
            guideStepRes = listOf(
                R.string.rtmp_step_x_1,
                R.string.rtmp_step_x_2,
                R.string.rtmp_step_x_3,
            ),
            guideUrl = "https://studio.x.com/",
            guideLinkRes = R.string.rtmp_guide_link_x,
            warningRes = R.string.rtmp_warn_x,
            defaultOrientation = StreamOrientation.LANDSCAPE,
        ),
        RtmpPreset(
            id = "youtube_key",
            nameRes = R.string.rtmp_preset_youtube_key,
            iconRes = R.drawable.ic_youtube_glyph,
            colors = listOf(0xFFFF0033.toInt()),
            subtitleRes = R.string.rtmp_sub_paste_key,
            server = HostRule(
                prefillUrl = "rtmp://a.rtmp.youtube.com/live2",
                keyOnly = true,
                hostPattern = hostPattern("youtube.com"),
            ),
            keyRotatesPerSession = false,
            guideStepRes = listOf(
                R.string.rtmp_step_youtube_1,
                R.string.rtmp_step_youtube_2,
            ),
            guideUrl = "https://studio.youtube.com/",
            guideLinkRes = R.string.rtmp_guide_link_youtube,
            warningRes = null,
            defaultOrientation = StreamOrientation.LANDSCAPE,
        ),
        RtmpPreset(
            id = "linkedin",
            nameRes = R.string.rtmp_preset_linkedin,
            iconRes = R.drawable.ic_preset_linkedin,
            colors = listOf(0xFF0A66C2.toInt()),
            subtitleRes = R.string.rtmp_sub_paste_both,
            server = HostRule(
                prefillUrl = null,
                keyOnly = false,
                hostPattern = null,
            ),
            keyRotatesPerSession = false,
            guideStepRes = listOf(
                R.string.rtmp_step_linkedin_1,
                R.string.rtmp_step_linkedin_2,
                R.string.rtmp_step_linkedin_3,
            ),
            guideUrl = "https://www.linkedin.com/",
            guideLinkRes = R.string.rtmp_guide_link_linkedin,
            warningRes = R.string.rtmp_warn_linkedin,
            defaultOrientation = StreamOrientation.LANDSCAPE,
        ),
        RtmpPreset(
            id = "rumble",
            nameRes = R.string.rtmp_preset_rumble,
            iconRes = R.drawable.ic_preset_rumble,
            colors = listOf(0xFF85C742.toInt()),
            subtitleRes = R.string.rtmp_sub_paste_both,
            server = HostRule(
                prefillUrl = null,
                keyOnly = false,
                hostPattern = hostPattern("rumble.com"),
            ),
            keyRotatesPerSession = false,
            guideStepRes = listOf(
                R.string.rtmp_step_rumble_1,
                R.string.rtmp_step_rumble_2,
            ),
            guideUrl = "https://rumble.com/",
            guideLinkRes = R.string.rtmp_guide_link_rumble,
            warningRes = null,
            defaultOrientation = StreamOrientation.LANDSCAPE,
        ),
        RtmpPreset(
            id = "facebook_group",
            nameRes = R.string.rtmp_preset_facebook_group,
            iconRes = R.drawable.ic_preset_facebook,
            colors = listOf(0xFF1877F2.toInt()),
            subtitleRes = R.string.rtmp_sub_paste_key,
            server = HostRule(
                prefillUrl = "rtmps://live-api-s.facebook.com:443/rtmp/",
                keyOnly = true,
                hostPattern = hostPattern("facebook.com", "fbcdn.net"),
            ),
            keyRotatesPerSession = false,
            guideStepRes = listOf(
                R.string.rtmp_step_facebook_1,
                R.string.rtmp_step_facebook_2,
                R.string.rtmp_step_facebook_3,
            ),
            guideUrl = "https://www.facebook.com/live/producer",
            guideLinkRes = R.string.rtmp_guide_link_facebook,
            warningRes = R.string.rtmp_warn_facebook_group,
            defaultOrientation = StreamOrientation.LANDSCAPE,
        ),
        RtmpPreset(
            id = "custom",
            nameRes = R.string.rtmp_preset_custom,
            iconRes = R.drawable.ic_settings,
            colors = listOf(0xFF3B3B3B.toInt()),
            subtitleRes = R.string.rtmp_sub_custom,
            server = HostRule(prefillUrl = null, keyOnly = false, hostPattern = null),
            keyRotatesPerSession = false,
            guideStepRes = listOf(
                R.string.rtmp_step_custom_1,
                R.string.rtmp_step_custom_2,
            ),
            guideUrl = null,
            guideLinkRes = null,
            warningRes = null,
            defaultOrientation = StreamOrientation.LANDSCAPE,
        ),
    )

    /**
     * This must stay declared after presets, because object properties initialise from top to
     * bottom, and an earlier declaration would read presets before it is assigned. associateBy
     * keeps the last preset for a repeated id, so ids in the list must be distinct for each entry
     * to be reachable. forId returns null both for a null id and for an id missing from the map:
     * forId("youtube") is null, while forId("youtube_key") finds its entry. getCustomPreset throws
     * IllegalArgumentException if the entry with id custom is ever removed from the list.
     */
    val presetsById = presets.associateBy { it.id }

    /** Builds an anchored, case-insensitive host regex matching [domains] AND their subdomains. */
    fun hostPattern(vararg domains: String): Regex = Regex(
        "(^|\\.)(" + domains.joinToString("|") { "$it" } + ")$",
        RegexOption.IGNORE_CASE,
    )

    /** The preset with this id, or null for a null or unknown id. */
    fun forId(id: String?): RtmpPreset? = id?.let { presetsById[it] }

    /** Escape-hatch "Custom" preset. */
    fun getCustomPreset(): RtmpPreset = requireNotNull(presetsById["custom"]) {
        "Unknown RTMP preset custom"
    }
}
