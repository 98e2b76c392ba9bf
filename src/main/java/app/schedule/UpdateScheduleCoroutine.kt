package app.schedule

import android.content.Context
import app.live.stream.Auth
import app.live.stream.TwitchAuthManager
import com.dalnetix.lily.live.model.DataResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.TimeZone
import org.json.JSONObject

/**
 * Sends the edited segment fields for an existing broadcast. On success the stored entry takes
 * the form's values and the result is Edited. Every other outcome is Failed.
 */
suspend fun updateSchedule(
    context: Context,
    repository: TwitchAuthManager,
    original: ScheduledBroadcast,
    form: ScheduleFormValues,
    notifyOnDone: Boolean,
    zone: TimeZone,
): ScheduleResult {
    // Two hours when the form has no duration.
    val mins = form.durationMin ?: 120
    val auth = Auth(
        clientId = repository.clientId,
        accessToken = repository.getAccessToken(),
        broadcasterId = repository.saveAccountManager.botUser?.id
    )
    val broadcasterId = auth.broadcasterId
    val startMillis = form.startMs
    val zoneId = zone.id
    val title = form.title
    val categoryId = form.categoryId

    val outcome: DataResult<Unit> = if (broadcasterId == null) {
        // With no signed-in bot user, no request is made, and the result is a failure.
        DataResult.Error("Twitch not logged in")
    } else {
        val json = JSONObject()
        // The start time is sent as an ISO-8601 UTC instant, truncated to whole seconds.
        json.put("start_time", Instant.ofEpochMilli(startMillis).truncatedTo(ChronoUnit.SECONDS).toString())
        // Unlike creation, the timezone, title and category are sent only when they are present.
        if (zoneId != null) json.put("timezone", zoneId)
        // The duration is clamped to 30–1380 minutes and sent as a string.
        json.put("duration", mins.coerceIn(30, 1380).toString())
        json.put("title", title.trim().take(140))
        if (categoryId != null) json.put("category_id", categoryId)
        when (val response = sendScheduleSegment(auth, broadcasterId, original.broadcastId, json)) {
            // On success the body's content is not used.
            is DataResult.Success -> DataResult.Success(Unit)
            is DataResult.Error -> response
            else -> DataResult.Error(null)
        }
    }

    return when (outcome) {
        is DataResult.Success -> Edited(
            app.camera.Analytics.updateScheduledEntry(context, original, notifyOnDone, zone) { stored ->
                stored.copy(
                    title = title,
                    scheduledStartMs = startMillis,
                    liveMode = form.liveMode,
                    durationMin = mins,
                    categoryId = form.categoryId ?: stored.categoryId,
                    categoryName = form.categoryName ?: stored.categoryName,
                )
            }
        )
        is DataResult.Error -> Failed(outcome)
        else -> Failed(DataResult.Error(null))
    }
}
