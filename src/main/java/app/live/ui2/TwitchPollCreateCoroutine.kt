package app.live.ui2

import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.TwitchPollResponseModel
import views.hide
import views.show

class TwitchPollCreateCoroutine(private val activity: TwitchCameraLiveActivity) : suspend (DataResult<*>) -> Unit {
    override suspend operator fun invoke(p1: DataResult<*>) {
        when (p1) {
            is DataResult.Success -> {
                val response = p1.value as TwitchPollResponseModel
                // Kept so that the poll result button can ask for this poll's status later.
                activity.pollId = response.id
                // Poll created successfully - show the poll result button
                activity.binding.headerView.ivPollResult.show()
            }

            is DataResult.Error -> {
                // The button is hidden on error, so no status check can start from a failed
                // create.
                ToastHelper.showToast(
                    activity,
                    "create poll error, reason: ${p1.message}"
                )
                // Poll creation failed - hide the poll result button
                activity.binding.headerView.ivPollResult.hide()
            }

            else -> {}
        }
    }
}
