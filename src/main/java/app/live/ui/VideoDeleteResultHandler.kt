/*
 * Reports the outcome of a video delete on a LocalVideosFragment.
 */
package app.live.ui

import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult

class VideoDeleteResultHandler(private val fragment: LocalVideosFragment) {

    fun handle(result: DataResult<*>) {
        // Only a Success holding true counts as deleted and triggers a reload through launchLoad.
        // Success(false) and every non-success result show the failure toast instead.
        if (result is DataResult.Success<*> && (result.value as Boolean)) {
            ToastHelper.showToast(fragment, fragment.getString(R.string.message_video_deleted))
            fragment.launchLoad()
        } else {
            ToastHelper.showToast(fragment, fragment.getString(R.string.message_delete_failed))
        }
    }
}
