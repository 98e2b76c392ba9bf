package twitch.endscreen

import app.twitch.TwitchClip
import app.twitch.TwitchVod

/**
 * One sync round of the Twitch end card ([segmentSyncFlow]): the live's clip marks in the order they were made, each
 * with its clip once Twitch has it, and where the live's VOD stands.
 */
internal data class SyncResult(val marks: List<ResolvedMark>, val state: VodState)

/** A clip mark [offsetMs] into the live, with its [clip] (null until Twitch lists it). */
internal data class ResolvedMark(val clipId: String, val offsetMs: Long, val clip: TwitchClip?)

/** Where the live's VOD stands: found, still looked for, or not to be had (the channel keeps none, or time ran out). */
internal sealed interface VodState

internal data class VodFound(val vod: TwitchVod) : VodState

internal object VodPending : VodState

internal object VodUnavailable : VodState
