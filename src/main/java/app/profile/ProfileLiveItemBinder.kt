/*
 * Builds one clickable row view for a live entry. It fills the title and subtitle from
 * PermissionGate's formatters, shows peak viewers and chat counts for streamed entries, and stacks
 * up to three platform logos. The returned row is not attached to the parent yet.
 */
package app.profile

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.databinding.ItemProfileLiveBinding
import com.dalnetix.lily.live.model.PlatformModel
import livestream.history.LiveEntry

internal object ProfileLiveItemBinder {

    fun inflateProfileItem(
        parent: LinearLayout,
        e: LiveEntry,
        onClick: (LiveEntry) -> Unit,
    ): LinearLayout {
        // attachToRoot is false, so the caller must add the returned root to the parent itself.
        val b = ItemProfileLiveBinding.inflate(
            LayoutInflater.from(parent.context), parent, false,
        )
        val ctx = parent.context

        bindLogos(b.logos, e)

        b.tvTitle.text = PermissionGate.formatTitle(ctx, e)
        b.tvSub.text = listOf(
            PermissionGate.formatDayLabel(ctx, e.startedAtMs),
            PermissionGate.formatDuration(ctx, e.durationMs),
            PermissionGate.formatMode(ctx, e.mode),
        ).joinToString(" \u00b7 ") // " · "

        // A missing count shows as a dash. The same text is used for both the visible label and
        // the accessibility description.
        val viewers = e.peakViewers?.toString() ?: "–"
        val chat = e.chatMessages?.toString() ?: "–"
        // U+1F441 EYE and U+1F4AC SPEECH BALLOON.
        b.tvKpis.text = "\uD83D\uDC41 $viewers\n\uD83D\uDCAC $chat"

        b.tvKpis.contentDescription = ctx.getString(R.string.profile_kpis_cd, viewers, chat)
        // The KPI text is set even for entries that were not streamed; it is just hidden.
        b.tvKpis.visibility = if (e.isStreamed) View.VISIBLE else View.GONE

        b.root.setOnClickListener { onClick(e) }
        return b.root
    }

    fun bindLogos(box: LinearLayout, e: LiveEntry) {
        // Clearing the box first lets it be bound again without logos piling up.
        box.removeAllViews()
        val ctx = box.context
        val size = ctx.resources.getDimensionPixelSize(R.dimen.profile_platform_logo)
        val halfGap = ctx.resources.getDimensionPixelSize(R.dimen.profile_platform_gap) / 2

        // Platform codes missing from PLATFORM_SERVERS are dropped. If none remain, a single null
        // entry yields one generic library icon.
        val logos = e.platforms
            .mapNotNull { code: String -> PLATFORM_SERVERS[code] }
            .ifEmpty { listOf<String?>(null) }

        // Only the first three logos in list order are shown. For example, four known platforms
        // produce three images.
        for (server: String? in logos.take(3)) {
            val img = ImageView(ctx)
            img.setImageResource(
                if (server != null) PlatformModel(server).circleLogoId
                else R.drawable.ic_video_library,
            )

            // The logos are treated as decorative, so screen readers skip them.
            img.contentDescription = null
            val lp = LinearLayout.LayoutParams(size, size)
            // Each logo gets half the configured gap below it, the last one included.
            lp.bottomMargin = halfGap
            box.addView(img, lp)
        }
    }

    // Platform key stored in a live entry -> server name used by PlatformModel.
    val PLATFORM_SERVERS: Map<String, String> = mapOf(
        "youtube" to "YOUTUBE_SERVER",
        "twitch" to "TWITCH_SERVER",
        "facebook" to "FACEBOOK_SERVER",
        "kick" to "KICK_SERVER",
        "rtmp" to "CUSTOM_RTMP_SERVER",
        "restream" to "RESTREAM_SERVER",
    )
}
