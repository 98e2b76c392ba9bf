package app.scene

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/** The PRO page's result for the scene panel: the scene switch that waited on it goes on. */
class ViewInsetsListener(val controller: BroadcastController) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        controller.resumePendingSwitch()
    }
}
