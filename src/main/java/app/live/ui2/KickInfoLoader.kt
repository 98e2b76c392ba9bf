/*
 * Suspend actions for the Kick camera screen, chosen by kind. Kind 0 loads the channel and fills
 * the pending key and the broadcast form. Kind 1 shows the live stats row after a delay. Any other
 * value loads stream info and either starts the stream or reports the result.
 */
package app.live.ui2

import android.view.View
import app.binding.CameraLiveBinding
import app.kick.BroadcastInfo
import app.kick.KickStreamInfo
import app.kick.Success
import app.live.stream.KickChannelLoader
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.KickCameraLiveActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import views.show

class KickInfoLoader(
    val activity: KickCameraLiveActivity,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val repository = activity.viewModel.kickRepository
                val result = repository.loadChannel(KickChannelLoader(repository, 1))
                // Any result other than Success gives null, and then nothing is changed. The
                // pending key is built from the channel slug.
                val info = (result as? Success<*>)?.value as BroadcastInfo?
                if (info != null) {
                    activity.pendingKey = "https://kick.com/${info.slug}"
                    // The title and channel sheet are updated only while the name field is shown.
                    // pendingKey is set in every successful case.
                    if (activity.getBinding<CameraLiveBinding>().edtBroadcastName.visibility == View.VISIBLE) {
                        info.title?.let { activity.getBinding<CameraLiveBinding>().edtBroadcastName.setText(it) }
                        activity.sheetController.applyChannel(info)
                    }
                }
            }
            1 -> {
                // The live stats row (the viewer count) is shown only after a 200 ms delay.
                delay(200L)
                activity.getBinding<CameraLiveBinding>().liveStats.root.show()
            }
            else -> {
                val repository = activity.viewModel.kickRepository
                val result = repository.loadChannel(KickChannelLoader(repository, 0))
                // On success, the stream info is stored before startStreamOrFetch runs. On any
                // other result, the button text goes back to start_live and the result is passed
                // to handleStreamResult.
                if (result is Success<*>) {
                    activity.pendingStream = result.value as KickStreamInfo
                    activity.startStreamOrFetch()
                } else {
                    activity.setGoLiveButtonColor(R.string.start_live)
                    activity.handleStreamResult(result)
                }
            }
        }
    }
}
