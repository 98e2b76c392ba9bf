package app.schedule

import android.content.Context
import analytics.Analytics
import app.live.stream.Auth
import app.live.stream.TwitchAuthManager
import com.dalnetix.lily.live.Givens
import com.dalnetix.lily.live.services.DispatchingFunction0
import com.dalnetix.lily.live.services.SegmentRetry
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.TimeZone
import org.json.JSONObject
import twitch.access.HttpFailure
import twitch.access.IdleOutcome
import twitch.access.LoadingOutcome
import twitch.access.SuccessOutcome

/**
 * Sends the edited segment fields for an existing broadcast. On success it returns a loading row
 * that continues with a retry of two. Every other outcome is mapped to UI state.
 */
suspend fun updateSchedule(
    context: Context,
    repository: TwitchAuthManager,
    original: ScheduledBroadcast,
    form: RequestParams,
    notifyOnDone: Boolean,
    zone: TimeZone,
): ScheduleResult {
    val mins = DurationCalc.durationOf(form.duration)
    val auth = Auth(
        clientId = runCatching { Givens.clientId!! }
            .recoverCatching {
                // A missing client id is recorded and replaced with an empty string, so the
                // request still goes out.
                FirebaseCrashlytics.getInstance().recordException(it); ""
            }
            .getOrDefault(""),
        accessToken = repository.getAccessToken(),
        broadcasterId = repository.saveAccountManager.botUser?.id
    )
    val broadcasterId = auth.broadcasterId
    val startMillis = form.startMillis
    val zoneId = ResultMapper.zoneIdOrDefault(zone)
    val title = form.title
    val categoryId = form.categoryId

    val outcome = if (broadcasterId == null) {
        // With no signed-in bot user, no request is made, and the result is a status-0 failure.
        HttpFailure(0, "Twitch not logged in")
    } else {
        val json = JSONObject()
        // The start time is sent as an ISO-8601 UTC instant, truncated to whole seconds.
        json.put("start_time", Instant.ofEpochMilli(startMillis).truncatedTo(ChronoUnit.SECONDS).toString())
        // Unlike creation, the timezone, title and category are sent only when they are present.
        if (zoneId != null) json.put("timezone", zoneId)
        // The duration is clamped to 30–1380 minutes and sent as a string.
        json.put("duration", mins.coerceIn(30, 1380).toString())
        if (title != null) json.put("title", title.trim().take(140))
        if (categoryId != null) json.put("category_id", categoryId)
        when (val response = android.support.v4.media.session.b_2.l(
            DispatchingFunction0(auth, broadcasterId, original.broadcastId, json, 4)
        )) {
            is SuccessOutcome -> try {
                // The response body has to be a JSON object.
                response.value as JSONObject
                // On success the body's content is not used.
                SuccessOutcome(Unit)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                HttpFailure(0, e.message)
            }
            IdleOutcome -> IdleOutcome
            LoadingOutcome -> LoadingOutcome
            is HttpFailure -> response
        }
    }

    return when (outcome) {
        is SuccessOutcome -> {
            val retry = SegmentRetry(form, mins, retry = 2)
            LoadingRow(Analytics.showAdsRetry(context, original, notifyOnDone, zone, retry))
        }
        else -> ResultMapper.toUiState(outcome)
    }
}
