/*
 * Handles the result of fetching ingestion info for one broadcast. On success it turns the
 * broadcast and ingestion data into JSON and picks a live mode: the mode stored for this broadcast
 * id comes first, and the view model's current mode is the fallback. It then asks the fragment to
 * go live and cancels reminders if that succeeds. On error it shows the message and, when the
 * cause carries a live video, drops that video's scheduled record and refreshes the list. Both
 * paths finish by hiding the loading view.
 */
package app.live.ui

import android.content.Context
import android.content.SharedPreferences
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.YouTubeEventData
import com.google.api.services.youtube.model.IngestionInfo
import com.google.api.services.youtube.model.LiveBroadcast
import app.graphics.blend.ToastHelper
import app.json.JsonMappers
import app.livestream.youtube.BroadcastStatus
import app.livevideo.LiveVideoException
import app.schedule.ReminderScheduler
import app.view.ViewUtils
import org.json.JSONObject

class BroadcastSyncContinuation(
    @JvmField val fragment: LiveListFragment,
    @JvmField val broadcast: LiveBroadcast
) : suspend (DataResult<IngestionInfo>) -> Unit {

  override suspend fun invoke(data: DataResult<IngestionInfo>) {
    when (data) {
      is DataResult.Success -> {
        // The JSON is built before the context check, so it is computed even when the fragment
        // turns out to be detached.
        val jsonResult: String = YouTubeEventData.mapper(broadcast, data.value).convertToJson()
        val context = fragment.context

        // A null context skips the whole go-live step, but the loading view below is still hidden.
        if (context != null) {
          val broadcastId = broadcast.id
          var scheduledLiveMode: Int? = null

          if (broadcastId != null) {
            // Retrieve the scheduled broadcast object, if any
            val prefs: SharedPreferences = context.applicationContext
              .getSharedPreferences("scheduled_broadcasts", Context.MODE_PRIVATE)
            // Scheduled entries are stored as JSON strings keyed by broadcast id; an absent key
            // gives null.
            val scheduledJson = prefs.getString(broadcastId, null)
            val scheduled =
                  scheduledJson?.let {
                    // Malformed JSON or a failed mapping yields null instead of throwing, so the
                    // current mode is used.
                    runCatching { JsonMappers.toScheduledBroadcast(JSONObject(it)) }.getOrNull()
                  }
            scheduledLiveMode = scheduled?.liveMode
          }

          // For example, a stored mode of 2 with a current view-model mode of 0 passes 2.
          val success =
              fragment.handleGoLiveAction(
                  scheduledLiveMode ?: fragment.liveViewModel.liveMode.value.id,
                  jsonResult)
          if (success && broadcastId != null) {
            // Reminders are cancelled only when the action reports success and the id is known.
            ReminderScheduler.cancelReminders(context, broadcastId)
          }
        }
      }

      is DataResult.Error -> {
        // A null message shows an empty toast.
        ToastHelper.showToast(fragment, data.message ?: "")

        // Only a LiveVideoException cause carries a video; any other error just shows the toast.
        val video = (data.cause as? LiveVideoException)?.liveVideo
        if (video != null) {
          video.liveBroadcast.id?.let { fragment.removeScheduledBroadcast(it) }

          // reload the upcoming list, or update the matching item in place
          if (fragment.filter == BroadcastStatus.UPCOMING) {
            fragment.loadBroadcasts(null, true)
          } else {
            // A null adapter, null items or no match all give -1, so nothing is replaced.
            val idx =
                fragment.liveAdapter?.items?.indexOfFirst {
                  video.liveBroadcast.id == it.liveBroadcast.id
                }
                    ?: -1
            if (idx != -1) fragment.liveAdapter?.replaceItem(idx, video)
          }
        }
      }
    }

    // Runs after either branch, including the detached-context case.
    val binding = fragment.binding
    if (binding != null) {
      ViewUtils.hideLoading(binding.loadingView)
    }
  }
}
