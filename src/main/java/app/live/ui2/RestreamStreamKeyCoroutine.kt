package app.live.ui2

import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.RestreamCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/**
 * Parses the stream data returned for Restream and starts the stream, or resets the button when no
 * key is found.
 */
class RestreamStreamKeyCoroutine(private val activity: RestreamCameraLiveActivity) : suspend (DataResult<*>) -> Unit {
    override suspend operator fun invoke(p1: DataResult<*>) {
        if (p1 is DataResult.Success) {
            val data= p1.value as String
            data.let {
                val isRtmps=ToastHelper.hasFlag(it)
                // Without a key the block ends, leaving the button state untouched.
                val key=ToastHelper.extractKey(data) ?: return
                val port= ToastHelper.extractPort(data)
                val url=ToastHelper.extractUrl(data)
                val streamKey=ToastHelper.extractStreamKey(data)
                if (streamKey==null) {
                    activity.setGoLiveButtonColor(R.string.start_live)
                    ToastHelper.showToast(activity, "not found stream key , please try again")
                }else{
                    activity.startStream(key, streamKey,url,port,isRtmps)
                }
            }
        }else{
            // Any non-success result resets the button, refreshes the access token before the
            // toast, and waits until that flow completes.
            activity.setGoLiveButtonColor(R.string.start_live)
            activity.restreamViewModel.refreshAccessToken().flowOn(Dispatchers.IO).collect()
            ToastHelper.showToast(activity, "no data, please try again")
        }
    }
}
