package core

/*
 * The events the older YouTube screen live (com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity) posts on
 * EventBus for its service's overlay.
 */

/** YouTube refused the broadcast: live streaming is not enabled on the channel. */
class LiveStreamingDisabledEvent

/** The thumbnail pick needs the storage permission, whose rationale is to be shown first. */
class PermissionRationaleEvent

/** The live video's details once loaded (all null for an unlisted broadcast). */
class VideoInfoEvent(
    @JvmField val title: String?,
    @JvmField val likeCount: String?,
    @JvmField val viewCount: String?,
    @JvmField val thumbnail: String?,
    @JvmField val watchUrl: String?,
    @JvmField val broadcastId: String?,
)
