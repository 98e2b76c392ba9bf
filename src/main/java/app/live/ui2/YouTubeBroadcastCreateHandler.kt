package app.live.ui2

import android.view.View
import alerts.showApiError
import analytics.Analytics
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.YouTubeEventData
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.services.youtube.YouTube
import ads.animation.CoroutineTaskRunner
import kotlinx.coroutines.launch
import storage.storeBoolean
import app.graphics.blend.ToastHelper

/**
 * Handles the result of creating a YouTube broadcast: on success it stores the event and starts
 * the follow-up work, on error it reports and offers recovery.
 */
class YouTubeBroadcastCreateHandler(
    private val activity: YouTubeCameraLiveActivity,
) {

    suspend operator fun invoke(result: DataResult<YouTubeEventData>) {
        when (result) {
            is DataResult.Success<YouTubeEventData> -> {
                // The event data is stored on the activity before it is saved, so the save below
                // reads the new value.
                activity.eventData = result.value
                activity.goLive.value.resetSelectedChannel()
                activity.viewModel.saveEventData(activity.eventData)
                val prefs = activity.sharedPreferencesImp
                // The flag is written only once, and only if it is still unset; later successes
                // leave it unchanged.
                if (!prefs.sharedPreferences.getBoolean("KEY_CREATED_FIRST_LIVE_STREAM_YOUTUBE", false))
                    prefs.sharedPreferences.storeBoolean("KEY_CREATED_FIRST_LIVE_STREAM_YOUTUBE", true)
                activity.tagEditor.binding.root.visibility = View.GONE
                activity.tagEditor.summaryBinding?.root?.visibility = View.GONE
                // The broadcast id is passed on as the video id for the category and tag update.
                val videoId: String = result.value.broadcastId
                val youTube: YouTube? = activity.youTubeController.youTube
                // With no YouTube client, the category and tag update is skipped, but share links
                // and the ad still run.
                youTube?.let {
                    val categoryId: String = activity.tagEditor.categoryId
                    // Pending input is committed first so that the tag list read next includes it.
                    activity.tagEditor.commitPendingInput()
                    val tagsList: MutableList<String> =
                        tagging.Tags.normalizeTags(activity.tagEditor.tags)
                    val work = CoroutineTaskRunner(
                        activity, it, videoId, categoryId, tagsList, null, 22,
                    )
                    // The work runs on the activity's lifecycle scope, so it is cancelled when the
                    // activity is destroyed.
                    activity.lifecycleScope.launch(block = work)

                }
                activity.showShareLinks(listOf(result.value.shareLink))
                if (!prefs.hasFirstStreamFlag()) activity.showInterstitialAd()
            }
            is DataResult.Error -> {
                val exception: Throwable? = result.cause
                Analytics.trackError(
                    activity,
                    activity.platform, "camera", exception,
                )
                ToastHelper.showToast(activity, result.message ?: "")
                activity.setGoLiveButtonColor(R.string.create_live)
                // Only the "userBroadcastsExceedLimit" reason gets a follow-up action on the API
                // error; other API errors are shown with none.
                if (exception is GoogleJsonResponseException)
                    showApiError(
                        activity,
                        exception,
                        if (exception.details.errors.firstOrNull()?.reason == "userBroadcastsExceedLimit")
                            YouTubeCameraLiveAction(activity, 10)
                        else null)
                else if (exception is UserRecoverableAuthIOException)
                    // A recoverable auth error starts the intent it carries, so the user can grant
                    // access.
                    activity.startActivity(exception.intent)
            }
        }
    }
}
