package app.background

import androidx.lifecycle.lifecycleScope
import apierrors.showApiError
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.StreamInputModel
import com.dalnetix.lily.live.model.YouTubeEventData
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import live.setup.GoLiveController
import app.graphics.blend.ToastHelper
import kotlinx.coroutines.launch
import reporting.LiveErrorReporter
import ads.animation.CoroutineTaskRunner

/**
 * Handles the result of creating the YouTube live event.
 */
class YouTubeBroadcastResultHandler(private val activity: YouTubeVideoLiveActivity, private val model: StreamInputModel) {

    fun handle(result: DataResult) {
                when (result) {
                    is DataResult.Success -> {
                        // The cast throws if a success carries anything other than
                        // YouTubeEventData.
                        activity.youTubeEvent = result.value as YouTubeEventData
                        (activity.goLiveController.value as GoLiveController).resetSelectedChannel()
                        activity.showShareLink(activity.youTubeEvent?.shareLink)

                        val broadcastId = activity.youTubeEvent?.broadcastId
                        if (broadcastId != null) {
                            val userOAuth2Credential = activity.youTubeService().youTube
                            if (userOAuth2Credential != null) {
                                val categoryId = model.youtubeCategoryId
                                val tags = model.youtubeTags

                                // Category update is launched only when both a broadcast id and
                                // credential exist and a category was chosen; missing tags become
                                // an empty list.
                                if (categoryId != null) {
                                    activity.lifecycleScope.launch(
                                        block = CoroutineTaskRunner(
                                            activity,
                                            userOAuth2Credential,
                                            broadcastId,
                                            categoryId,
                                            tags ?: emptyList(),
                                            14
                                        )
                                    )
                                }
                            }
                        }
                    }
                    is DataResult.Error -> {
                        val details = result.cause
                        // Reported first so the error is logged even if the handling below throws.
                        LiveErrorReporter.reportCreateError(activity, activity.platformName(), "mp4", details)
                        ToastHelper.showErrorToast(activity, result.message ?: "")

                        // Resets the button so the user can try creating again.
                        activity.setLiveAction(R.string.create_live)

                        val exception = result.cause
                        if (exception is GoogleJsonResponseException) {
                            val errors = (result.cause as GoogleJsonResponseException).details.errors
                            // Only the first error's reason is checked; the broadcast limit case
                            // gets a YouTubeLiveCallback, others show the error with no listener.
                            val listener = if (errors.firstOrNull()?.reason == "userBroadcastsExceedLimit") {
                                YouTubeLiveCallback(activity, 7)
                            } else {
                                null
                            }
                            showApiError(activity, result.cause as GoogleJsonResponseException, listener)
                        } else if (exception is UserRecoverableAuthIOException) {
                            // Starts the sign-in recovery screen that the auth exception carries.
                            activity.startActivity((result.cause as UserRecoverableAuthIOException).intent)
                        }
                    }
                }
            }

}
