/*
 * Handles the result of a stream-key request for the restream activity. On success it starts
 * streaming; on any other result it resets the live button, refreshes the token and shows a retry
 * toast.
 */
package app.background

import app.graphics.blend.ToastHelper
import app.live.stream.RefreshTokenCoroutine
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videofile.RestreamVideoLiveActivity
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class RestreamDataResultHandler(
    private val activity: RestreamVideoLiveActivity
) : suspend (DataResult<*>) -> Unit {

    override suspend fun invoke(dataResult: DataResult<*>) {
        if (dataResult is DataResult.Success) {
            // The success value must be a String; any other type throws ClassCastException here.
            activity.startStreaming(dataResult.value as String)
        } else {
            activity.setLiveButtonText(R.string.start_live)
            val restreamRepository = activity.viewModel.restreamRepository
            callbackFlow(RefreshTokenCoroutine(restreamRepository))
                .flowOn(Dispatchers.IO)
                .collect()
            // The toast appears only after the refresh flow completes, because collect suspends
            // until then.
            ToastHelper.show(activity, "no data, please try again")
        }
    }
}
