/*
 * Routes an activity result back into the setup screen and picks the work by type; the result
 * value itself is never read.
 */
package app.garvavex

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dalnetix.lily.live.activities.garvavex.GarvaVexSetupActivity

class ActivityResultHandler(
    val activity: GarvaVexSetupActivity,
    val type: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (type) {
            0 -> {
                activity.refreshLookList()
                activity. frameController.value.refreshRows()
                activity. refreshScenePreview()

                // Live starts only if a capture start was pending and the remove-ads flag is set,
                // and the pending flag is cleared either way.
                if (activity.isStartingCapture && activity.sharedPreferencesImp.isRemoveAds) {
                    activity.startLiveIfReady()
                }

                activity. isStartingCapture = false
            }
            else -> { activity.scheduleResolutionUpdate() }
        }
    }
}
