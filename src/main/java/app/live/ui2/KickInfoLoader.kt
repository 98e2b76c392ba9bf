package app.live.ui2

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.binding.ChatScreenBinding
import app.kick.BroadcastInfo
import app.kick.KickStreamInfo
import app.kick.Success
import app.live.stream.KickChannelLoader
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.KickCameraLiveActivity
import kotlinx.coroutines.delay
import views.show

class KickInfoLoader(
    val activity: KickCameraLiveActivity,
    val kind: Int,
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                val repository = activity.viewModel2.kickRepository
                // Loader mode 1 fetches broadcast info; the else branch uses mode 0 for stream
                // info.
                val result = repository.loadChannel(KickChannelLoader(repository, 1))
                val info = (result as? Success<*>)?.data as BroadcastInfo?
                if (info != null) {
                    activity.pendingKey = "https://kick.com/${info.username}"
                    // The title and sheet are filled only while the broadcast name field is shown;
                    // the channel link is stored either way.
                    if ((activity.binding as ChatScreenBinding).edtBroadcastName.visibility == View.VISIBLE) {
                        info.title?.let { (activity.binding as ChatScreenBinding).edtBroadcastName.setText(it) }
                        activity.sheetController.applyBroadcastInfo(info)
                    }
                }
            }
            1 -> {
                // The view count icon and text are shown only after a 200 ms delay.
                delay(200L)
                val viewCountIcon = (activity.binding as ChatScreenBinding).viewCountBar.ivViewCount as AppCompatImageView
                viewCountIcon.show()
                val viewCountText = (activity.binding as ChatScreenBinding).viewCountBar.tvViewCount as AppCompatTextView
                viewCountText.show()
            }
            else -> {
                val repository = activity.viewModel2.kickRepository
                val result = repository.loadChannel(KickChannelLoader(repository, 0))
                // On any non-success result the live button goes back to start and the error is
                // shown instead of storing stream info.
                if (result is Success<*>) {
                    activity.streamInfo = result.data as KickStreamInfo
                    activity.onStreamInfoLoaded()
                } else {
                    activity.setLiveButtonText(R.string.start_live)
                    activity.showKickError(result)
                }
            }
        }
    }
}
