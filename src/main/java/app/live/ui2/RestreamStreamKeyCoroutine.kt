package app.live.ui2

import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.RestreamCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult

/**
 * Parses the stream data returned for Restream and starts the stream, or resets the button when no
 * key is found. The stream-key answer holds the key alone: the server is the ingest setting (Restream's own unless set).
 */
class RestreamStreamKeyCoroutine(private val activity: RestreamCameraLiveActivity) : suspend (DataResult<*>) -> Unit {
    override suspend operator fun invoke(p1: DataResult<*>) {
        if (p1 is DataResult.Success) {
            val data= p1.value as String
            data.let {
                val streamKey=it.ifEmpty { null }
                if (streamKey==null) {
                    activity.setGoLiveButtonColor(R.string.start_live)
                    ToastHelper.showToast(activity, "not found stream key , please try again")
                }else{
                    activity.startStream(streamKey, activity.restreamRepository.ingestUrl)
                }
            }
        }else{
            // Any non-success result resets the button and shows the toast.
            activity.setGoLiveButtonColor(R.string.start_live)
            ToastHelper.showToast(activity, "no data, please try again")
        }
    }
}
