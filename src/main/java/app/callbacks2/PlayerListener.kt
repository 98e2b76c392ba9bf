/*
 * Handles events from a media3 player for the video edit activity, with mode choosing the
 * behavior. In every mode the thumbnail switches between the pause and play icons. Only mode 0
 * retries after a player error, by posting VideoEditTask(activity, 4) on the player view.
 */
package app.callbacks2

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity

class PlayerListener(
    val activity: VideoEditSimpleActivity,
    val mode: Int
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        when (mode) {
            0 -> {
                activity.mBinding.thumbnail.setImageResource(
                    if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
                )
            }
            else -> {
                activity.mBinding.thumbnail.setImageResource(if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        when (mode) {
            0 -> {
                Log.e("VideoEdit", "CompositionPlayer error", error)
                // Retry with a delay that grows with each attempt
                if (activity.initRetryCount < activity.maxRetries) {
                    activity.initRetryCount++
                    activity.mBinding.playerView.postDelayed(
                        VideoEditTask(
                            activity,
                            4
                        ), 500L * activity.initRetryCount
                    )
                }
            }
            else -> {
                Log.e("VideoEdit", "CompositionPlayer error", error)
            }
        }
    }

}
