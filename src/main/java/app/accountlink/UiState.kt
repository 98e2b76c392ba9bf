/*
 * Holds the immutable screen state that the clip, VOD and retention actions replace through copy
 * inside uiState.update.
 */
package app.accountlink

import app.twitch.TwitchClip
import app.twitch.TwitchVod
import com.dalnetix.lily.live.model.UserModel

/**
 * The loaded window's clip fields (clips, clipsStatus, clipWindowStartMs) are kept apart from the
 * per-VOD filter fields (clipFilter, filteredClips, filteredStatus), so filtering never overwrites
 * the window's list.
 */
internal data class UiState(
    val account: UserModel?,
    val section: ContentType,
    val vods: List<TwitchVod>,
    val vodCursor: String?,
    val vodsStatus: LoadState,
    val loadingMoreVods: Boolean,
    val clips: List<TwitchClip>,
    val clipsStatus: LoadState,
    val clipWindowStartMs: Long,              // start of loaded clip window; 0 = not loaded yet
    val clipFilter: TwitchVod?,               // VOD whose clips are being filtered, if any
    val filteredClips: List<TwitchClip>,
    val filteredStatus: LoadState,
    val retentionDays: Int?,
    val refreshing: Boolean,
) {
    /**
     * Starting state: VODS section, empty lists, IDLE statuses and no account.
     */
    constructor() : this(
        account = null,
        section = ContentType.VODS,
        vods = emptyList(),
        vodCursor = null,
        vodsStatus = LoadState.IDLE,
        loadingMoreVods = false,
        clips = emptyList(),
        clipsStatus = LoadState.IDLE,
        clipWindowStartMs = 0L,
        clipFilter = null,
        filteredClips = emptyList(),
        filteredStatus = LoadState.IDLE,
        retentionDays = null,
        refreshing = false,
    )
}
