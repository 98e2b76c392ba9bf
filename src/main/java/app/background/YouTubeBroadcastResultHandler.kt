/*
 * Reacts to the outcome of creating a YouTube live event for the given stream input. Success
 * stores the event data, resets the selected channel and shows the share link. When a broadcast
 * id, a YouTube client and a category are all present, it also launches a task that updates the
 * video's category and tags. Failure is tracked and toasted, and the action label returns to
 * create. Google API errors then get an error dialog, and recoverable auth errors start their
 * intent. A Running result is ignored.
 */
package app.background

import androidx.lifecycle.lifecycleScope
import app.ads.tasks.showApiError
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
import analytics.Analytics
import app.live.ui2.YouTubeVideoUpdateTask

/**
 * Handles the result of creating the YouTube live event.
 */
class YouTubeBroadcastResultHandler(private val activity: YouTubeVideoLiveActivity, private val model: StreamInputModel) {

    fun handle(result: DataResult<*>) {
                when (result) {
                    is DataResult.Success<*> -> {
                        // This unchecked cast throws ClassCastException if a success carries
                        // another type.
                        activity.eventData = result.value as YouTubeEventData
                        (activity.goLiveController.value as GoLiveController).resetSelectedChannel()
                        // Passes null when the event data has no share link.
                        activity.showShareLink(activity.eventData?.shareLink)

                        val broadcastId = activity.eventData?.broadcastId
                        if (broadcastId != null) {
                            val userOAuth2Credential = activity.youTubeService().youTube
                            if (userOAuth2Credential != null) {
                                val categoryId = model.youtubeCategoryId
                                val tags = model.youtubeTags

                                // Without a category the update is skipped entirely, even when
                                // tags exist; missing tags become an empty list.
                                if (categoryId != null) {
                                    activity.lifecycleScope.launch(
                                        block = YouTubeVideoUpdateTask(
                                            userOAuth2Credential,
                                            broadcastId,
                                            categoryId,
                                            tags ?: emptyList()
                                        )
                                    )
                                }
                            }
                        }
                    }
                    is DataResult.Error -> {
                        val details = result.exception
                        Analytics.trackError(activity, activity.platformName(), "mp4", details)
                        // The toast shows an empty message when result.message is null.
                        ToastHelper.showToast(activity, result.message ?: "")

                        activity.setLiveAction(R.string.create_live)

                        val exception = result.exception
                        if (exception is GoogleJsonResponseException) {
                            val errors = (result.exception as GoogleJsonResponseException).details?.errors
                            // Only the userBroadcastsExceedLimit reason on the first error
                            // attaches a listener, YouTubeLiveCallback with code 7; any other
                            // reason shows the dialog with no listener.
                            val listener: (() -> Unit)? = if (errors?.firstOrNull()?.reason == "userBroadcastsExceedLimit") {
                                YouTubeLiveCallback(activity, 7)::invoke
                            } else {
                                null
                            }
                            showApiError(activity, result.exception as GoogleJsonResponseException, listener)
                        } else if (exception is UserRecoverableAuthIOException) {
                            // This intent lets the user grant the missing access; its result is
                            // not awaited here.
                            activity.startActivity((result.exception as UserRecoverableAuthIOException).intent)
                        }
                    }
                    DataResult.Running -> {}
                }
            }

}
