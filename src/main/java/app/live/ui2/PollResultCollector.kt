package app.live.ui2

import app.core.AppContext
import app.graphics.blend.ToastHelper
import views.hide
import views.show
import com.dalnetix.lily.live.activities.camera_live.FacebookCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.delay

/**
 * Handles the result of creating a poll: on success stores the poll id and shows
 * the poll result guide for two seconds, on error shows a message.
 */
class PollResultCollector(
    private val activity: FacebookCameraLiveActivity,
) {

    suspend operator fun invoke(result: DataResult<*>) {
        when (result) {
            is DataResult.Success -> {
                // A success result is expected to carry the poll id as a String; any other type
                // fails the cast.
                activity.pollId = result.value as String
                AppContext.apiBridge.logTraceToAll()
                activity.binding.headerView.ivPollResult.show()
                activity.binding.layoutPollResultGuide.show()
                // Suspends for two seconds, so the guide stays visible only while this coroutine
                // is alive; if it is cancelled, the hide below never runs.
                delay(2000L)
                activity.binding.layoutPollResultGuide.hide()
            }
            is DataResult.Error -> {
                val msg = result.message
                ToastHelper.show(activity, "create poll error, reason: $msg")
                // On failure the poll-result icon is hidden so it does not point at a poll that
                // was never created.
                activity.binding.headerView.ivPollResult.hide()
            }

            else -> {}
        }
    }
}
