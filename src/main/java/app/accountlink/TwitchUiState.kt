package app.accountlink

import app.twitch.TwitchClip
import app.twitch.TwitchVod

/**
 * The Twitch videos tab's state: the section shown, the channel's VODs (paged by [vodPageNum], the
 * cursor of the next page, null on the last one), its clips, and the clips of one VOD when the
 * clips are filtered to it ([clipFilter]).
 */
internal data class TwitchUiState(
    val section: ContentType = ContentType.VODS,
    val vods: List<TwitchVod> = emptyList(),
    val vodsSectionState: LoadState = LoadState.IDLE,
    val vodPageNum: String? = null,
    val loadingMoreVods: Boolean = false,
    val clips: List<TwitchClip> = emptyList(),
    val clipsStatus: LoadState = LoadState.IDLE,
    val clipFilter: TwitchVod? = null,
    val filteredClips: List<TwitchClip> = emptyList(),
    val filteredStatus: LoadState = LoadState.IDLE,
)
