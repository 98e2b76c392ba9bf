/*
 * Finishes a delete request that was launched for a result, and reloads the library when a dialog
 * is dismissed.
 */
package shorts.library

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import s8.DismissListener

class DeleteResultHandler(val fragment: ShortsLibraryFragment) : ActivityResultCallback<ActivityResult>, DismissListener {
    override fun onDismissed() {
        fragment.loadVideos()
    }

    override fun onActivityResult(result: ActivityResult) {
        // -1 is Activity.RESULT_OK; any other result only clears the stored path below.
        if (result.resultCode == -1) {
            ToastHelper.showToast(fragment, fragment.getString(R.string.message_video_deleted))
            fragment.runInAppContext(fragment.pendingPath)
            fragment.loadVideos()
        }
        // Cleared on every result, so a cancelled request leaves no stale path for the next one.
        fragment.pendingPath = null
    }
}
