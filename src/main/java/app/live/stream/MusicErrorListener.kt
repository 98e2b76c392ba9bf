package app.live.stream

/** What YouTubeVideoUtils.updateVideoCategory answers: [LiveRoomState] when the video took the change, else [LiveStateHolder] with why. */
sealed class MusicErrorListener

/** The category and tags were saved. */
object LiveRoomState : MusicErrorListener()

/** The update failed or found no video; [message] says why (null when the failure gave none). */
class LiveStateHolder(val message: String?) : MusicErrorListener()
