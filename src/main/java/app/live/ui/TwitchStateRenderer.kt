package app.live.ui

import androidx.core.view.isVisible
import app.accountlink.ContentType
import app.accountlink.TwitchUiState
import app.twitch.ClipGroup
import app.twitch.ClipItem
import app.twitch.HeaderItem
import app.twitch.VodItem
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows each state of the Twitch videos tab (the role of RenderCollector kind 1): the selected
 * section, the clip filter bar and the rows grouped under today, this week and earlier.
 */
internal class TwitchStateRenderer(private val fragment: TwitchTabFragment) : FlowCollector<TwitchUiState> {

    override suspend fun emit(value: TwitchUiState) {
        val binding = fragment.binding
        binding.tvSegVods.isSelected = value.section == ContentType.VODS
        binding.tvSegClips.isSelected = value.section == ContentType.CLIPS
        binding.swipeRefreshLayout.isRefreshing = false
        binding.pbLoadMore.isVisible = value.section == ContentType.VODS && value.loadingMoreVods
        val filter = value.clipFilter
        binding.layoutClipFilter.isVisible = value.section == ContentType.CLIPS && filter != null
        binding.tvClipFilter.text = filter?.title
        val now = System.currentTimeMillis()
        if (value.section == ContentType.VODS) {
            // A VOD's clip count is known once the channel's clips are loaded.
            val clipsLoaded = value.clipsStatus == app.accountlink.LoadState.LOADED
            val items = grouped(value.vods.map { vod ->
                vod.createdAtMs to VodItem(
                    vod,
                    if (clipsLoaded) value.clips.count { it.videoId == vod.id } else null,
                    // Twitch gives a VOD still processing no thumbnail.
                    vod.thumbnailUrl == null,
                )
            }, now)
            fragment.renderState(value.vodsSectionState, items, TwitchTabActions(fragment, 6))
        } else {
            val userId = fragment.twitchViewModel.userId
            val clips = if (filter != null) value.filteredClips else value.clips
            val items = grouped(clips.map { it.createdAtMs to ClipItem(it, it.creatorId == userId) }, now)
            fragment.renderState(
                if (filter != null) value.filteredStatus else value.clipsStatus,
                items,
                ClipsTabActions(fragment, filter, 1),
            )
        }
    }

    /** The rows newest first, each group after its header. */
    private fun grouped(rows: List<Pair<Long, Any>>, now: Long): ArrayList<Any> {
        val zone = ZoneId.systemDefault()
        val today = LocalDate.now(zone)
        val items = ArrayList<Any>()
        var lastGroup: ClipGroup? = null
        for ((createdAtMs, row) in rows.sortedByDescending { it.first }) {
            val day = Instant.ofEpochMilli(createdAtMs).atZone(zone).toLocalDate()
            val group = when {
                !day.isBefore(today) -> ClipGroup.TODAY
                now - createdAtMs < WEEK_MS -> ClipGroup.THIS_WEEK
                else -> ClipGroup.EARLIER
            }
            if (group != lastGroup) {
                items.add(HeaderItem(group))
                lastGroup = group
            }
            items.add(row)
        }
        return items
    }

    private companion object {
        const val WEEK_MS = 7L * 24 * 60 * 60 * 1000
    }
}
