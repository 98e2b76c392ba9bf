/*
 * Handles the result of creating a YouTube broadcast on the camera screen. On success it stores
 * the event data, passes it to the view model, records the first created stream, hides the tag
 * editor, launches YouTubeVideoUpdateTask with the broadcast id, category and tags, shows the
 * share link and, unless ads are removed, an interstitial. On error it logs to analytics, shows
 * the message, resets the go-live button and gives Google API and recoverable-auth exceptions
 * their own handling; Running does nothing.
 */
package app.live.ui2

import android.view.View
import app.ads.tasks.showApiError
import analytics.Analytics
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.YouTubeEventData
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.services.youtube.YouTube
import kotlinx.coroutines.launch
import app.live.stream.YouTubeVideoUtils
import app.ui6.StringHelpers
import app.graphics.blend.ToastHelper

class YouTubeBroadcastCreateHandler(
    private val activity: YouTubeCameraLiveActivity,
) {

    suspend operator fun invoke(result: DataResult<YouTubeEventData>) {
        when (result) {
            is DataResult.Success<YouTubeEventData> -> {
                activity.eventData = result.value
                activity.goLiveController.value.resetSelectedChannel()
                // eventData must be assigned first, because setStreamData reads it back from the
                // activity.
                activity.viewModel.setStreamData(activity.eventData)
                val prefs = activity.preferencesHelper
                // The flag is written only while still false; once true it stays set.
                if (!prefs.prefs.getBoolean("KEY_CREATED_FIRST_LIVE_STREAM_YOUTUBE", false))
                    StringHelpers.storeBoolean(prefs.prefs, "KEY_CREATED_FIRST_LIVE_STREAM_YOUTUBE", true)
                activity.tagEditor.binding.root.visibility = View.GONE
                activity.tagEditor.summaryBinding?.root?.visibility = View.GONE
                // A null broadcastId becomes an empty string for the update task.
                val videoId: String = result.value.broadcastId.orEmpty()
                val youTube: YouTube? = activity.youTubeClient()
                // Without a client no update task is launched, but the share link and ad steps
                // below still run.
                youTube?.let {
                    val categoryId: String = activity.tagEditor.categoryId
                    // commitInput() runs before tags are read, so whatever it commits is in the
                    // comma-joined list that parseTags splits again.
                    activity.tagEditor.commitInput()
                    val tagsList: MutableList<String> =
                        YouTubeVideoUtils.parseTags(activity.tagEditor.tags.joinToString(",")).toMutableList()
                    val work = YouTubeVideoUpdateTask(it, videoId, categoryId, tagsList)
                    activity.lifecycleScope.launch(block = work)

                }
                activity.showShareLinks(listOf(result.value.shareLink))
                if (!prefs.isRemoveAds) activity.showInterstitialAd()
            }
            is DataResult.Error -> {
                val exception: Throwable? = result.exception
                Analytics.trackError(
                    activity,
                    activity.platform, "camera", exception,
                )
                ToastHelper.showToast(activity, result.message ?: "")
                activity.setGoLiveButtonColor(R.string.create_live)
                if (exception is GoogleJsonResponseException)
                    showApiError(
                        activity,
                        exception,
                        if (exception.details?.errors?.firstOrNull()?.reason == "userBroadcastsExceedLimit")
                            ({ YouTubeCameraLiveAction(activity, 10)() })
                        else null)
                else if (exception is UserRecoverableAuthIOException)
                    // Launches the intent carried by the exception.
                    activity.startActivity(exception.intent)
            }
            DataResult.Running -> {}
        }
    }
}
