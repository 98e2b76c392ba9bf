/*
 * When the network returns (mode 0), walks the owner's listeners and, for each player left with an
 * HTML5 player error, reloads or cues its last video at the last reported second. Any other mode
 * loops over the listeners without doing anything. The video id, play state, pending error,
 * autoplay and position all come from each player's stateTracker.
 */
package app.youtube

import player.PlayerError
import views.Html5YouTubePlayer
import views.Track
import writer.DocumentWriter

class PlaybackRunnable(val owner: DocumentWriter, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                for (listener in owner.listeners as ArrayList<Track>) {
                    val view = listener.playerView
                    // Players that are not enabled get handleNotReady and are skipped before the
                    // reset below, so they keep their pending error for a later pass.
                    if (!view.enabled) {
                        view.handleNotReady.invoke()
                        continue
                    }
                    val tracker = view.stateTracker
                    val youTubePlayer = view.webViewYouTubePlayer.youtubePlayer
                    // Without a video id there is nothing to restore, and the pending error is
                    // left as it is.
                    val video = tracker.videoId ?: continue
                    val wasPlaying = tracker.isPlaying

                    // Only an HTML_5_PLAYER error triggers recovery. A playing video is loaded
                    // again when autoplay is set and cued otherwise; a paused one is only cued, so
                    // it waits for play. For example, a video playing at 42.5 s with autoplay on
                    // is reloaded at 42.5.
                    when {
                        // Reload if it was playing
                        wasPlaying && tracker.pendingError === PlayerError.HTML_5_PLAYER -> {
                            val currentTime = tracker.startSeconds
                            if (tracker.autoplay) {
                                val player = youTubePlayer as Html5YouTubePlayer
                                player.callJs(
                                    player.webView,
                                    "loadVideo",
                                    video,
                                    currentTime
                                )
                            } else {
                                (youTubePlayer as Html5YouTubePlayer).cueVideo(currentTime, video)
                            }
                        }
                        // Only cue it again if it was paused
                        !wasPlaying && tracker.pendingError === PlayerError.HTML_5_PLAYER -> {
                            val currentTime = tracker.startSeconds
                            (youTubePlayer as Html5YouTubePlayer).cueVideo(currentTime, video)
                        }

                        else -> {
                        }
                    }
                    // The error is cleared for every enabled player that has a video id, so one
                    // error leads to at most one reload or cue.
                    tracker.pendingError = null
                }
            }

            else -> {
                // Nothing to do per listener when the network is lost
                for (listener in owner.listeners as ArrayList<Track>) {
                }
            }
        }
    }
}
