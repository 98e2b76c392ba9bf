/*
 * Immutable snapshot of a session's recording, holding its parts, an optional skip reason, Twitch
 * clip requests and a flag for an unstored Twitch VOD, plus the queries RecordingStore's readers
 * make on it.
 */
package app.recording.state

internal data class RecordingState(
    val parts: List<RecordingPart> = emptyList(),
    val skipReason: SkipReason? = null,
    val twitchClips: List<TwitchClipRequest> = emptyList(),
    val twitchVodNotStored: Boolean = false,
) {
    fun hasParts(): Boolean = parts.isNotEmpty()

    /** Recording was skipped for this session (skipReason). */
    fun isDisabled(): Boolean = skipReason != null

    /**
     * A part counts as active only while STARTED or PUBLISHING, so an empty list gives false.
     */
    fun hasActivePart(): Boolean = parts.any { it.status == RecordingStatus.STARTED || it.status == RecordingStatus.PUBLISHING }

    override fun toString(): String =
        "State(parts=$parts, skipReason=$skipReason, twitchClips=$twitchClips, twitchVodNotStored=$twitchVodNotStored)"
}
