/*
 * Sends a schedule form to the YouTube view model, updating the broadcast when an id is given and
 * creating one otherwise, then records the outcome as a local scheduled entry. Both branches turn
 * the start time into an RFC 3339 string through the Google client DateTime, and only the first
 * value the flow emits is awaited. On success the thumbnail, if any, goes to
 * BroadcastStore.saveThumbnail under the broadcast id, and the entry goes to Analytics, whose
 * return value is wrapped in Edited or Created; everything else becomes Failed.
 */
package app.schedule

import android.content.Context
import app.camera.Analytics
import app.accountlink.YouTubeViewModel
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import java.io.File
import java.util.TimeZone

/**
 * Creates a new scheduled broadcast, or updates an existing one, and stores the local entry.
 */
object BroadcastScheduler {
    suspend fun createBroadcast(
        context: Context,
        viewModel: YouTubeViewModel,
        broadcastId: String?,
        form: ScheduleFormValues,
        thumbFile: File?,
        enableLatencyDvr: Boolean,
        deviceTz: TimeZone,
        onCreated: () -> Unit
    ): ScheduleResult {
        // A success from the update is rewritten to carry the known id, so both branches hand the
        // same kind of success to the code below.
        val flow = if (broadcastId != null) {
            viewModel.updateBroadcast(
                broadcastId = broadcastId,
                title = form.title,
                description = form.description,
                scheduledStartIso = com.google.api.client.util.DateTime(java.util.Date(form.startMs)).toString(),
                privacy = form.privacy,
                thumbnailFile = thumbFile
            ).map { result -> if (result is DataResult.Success<*>) DataResult.Success(broadcastId) else result }
        } else {
            viewModel.createBroadcast(
                title = form.title,
                description = form.description,
                scheduledStartTime = com.google.api.client.util.DateTime(java.util.Date(form.startMs)).toString(),
                privacyStatus = form.privacy,
                latencyPreference = form.latency,
                enableDvr = form.enableDvr,
                madeForKids = form.madeForKids,
                thumbNailFile = thumbFile
            )
        }
        
        // Only the first emission counts; an empty flow gives null, which falls to the last branch
        // as Failed with a null message.
        return when (val result = flow.firstOrNull()) {
            is DataResult.Success<*> -> {
                if (broadcastId != null) {
                    val entry = ScheduledBroadcast(broadcastId, form.title, form.startMs)
                    // The lambda gets the stored entry and returns its edited copy; the old cover
                    // path is kept when there is no new thumbnail or saving returns null.
                    val download = Analytics.updateScheduledEntry(context, entry, enableLatencyDvr, deviceTz) { stored ->
                        val coverPath = if (thumbFile != null) BroadcastStore.saveThumbnail(context, thumbFile, broadcastId)
                        else null
                        stored.copy(title = form.title, scheduledStartMs = form.startMs, coverPath = coverPath ?: stored.coverPath)
                    }
                    Edited(download)
                } else {
                    // The callback runs only for new broadcasts, before the id is read and the
                    // entry is saved.
                    onCreated()
                    // Any success value that is not a String throws a ClassCastException here.
                    val id = result.value as String
                    val artworkUrl = if (thumbFile != null) BroadcastStore.saveThumbnail(context, thumbFile, id)
                    else null
                    val entry = ScheduledBroadcast(
                        broadcastId = id,
                        title = form.title,
                        scheduledStartMs = form.startMs,
                        liveMode = form.liveMode,
                        privacy = form.privacy,
                        coverPath = artworkUrl,
                        description = form.description
                    )
                    // enableLatencyDvr is passed only to Analytics; the request itself uses
                    // form.enableDvr.
                    val download = Analytics.saveScheduledEntry(context, entry, enableLatencyDvr, deviceTz)
                    Created(download)
                }
            }
            is DataResult.Error -> Failed(result)
            else -> Failed(DataResult.Error(null))
        }
    }
}
