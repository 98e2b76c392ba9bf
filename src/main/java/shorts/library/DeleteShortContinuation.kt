/*
 * Turns the outcome of deleting one short into user feedback. A true Success shows a toast, passes
 * on the file name and reloads the list; an Error shows a failure toast.
 */
package shorts.library

import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult

fun handleDeleteResult(fragment: ShortsLibraryFragment, shortItem: ShortItem, result: DataResult<*>) {
    if (result is DataResult.Success<*>) {
        val success = result.value
        // The Success value must be a Boolean, and false does nothing.
        if (success as Boolean) {
            val string = fragment.getString(R.string.message_video_deleted)
            ToastHelper.showToast(fragment, string)
            fragment.runInAppContext(shortItem.video.file.name)
            fragment.loadVideos()
        }
    } else if (result is DataResult.Error) {
        val string = fragment.getString(R.string.message_delete_failed)
        ToastHelper.showToast(fragment, string)
    }
}
