package app.schedule

import android.content.Context
import app.live.stream.Auth
import app.live.stream.TwitchAuthManager
import com.dalnetix.lily.live.Givens
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject
import ads.ActionTask
import analytics.Analytics
import twitch.access.HttpFailure
import twitch.access.IdleOutcome
import twitch.access.LoadingOutcome
import twitch.access.SuccessOutcome
import util.JsonUtils

/**
 * Creates a one-off schedule segment. On success it returns CreateStarted, built from the first
 * usable segment id in the response.
 */
suspend fun createSchedule(context: Context, repository: TwitchAuthManager, form: RequestParams, notifyOnDone: Boolean, zone: TimeZone): ScheduleResult {
    val clientId = runCatching { Givens.clientId!! }.recoverCatching {
        FirebaseCrashlytics.getInstance().recordException(it); ""
    }.getOrDefault("")
    val accessToken = repository.getAccessToken()
    val saveAccountManager = repository.saveAccountManager
    val botUser = saveAccountManager.botUser
    val broadcasterId = botUser?.id
    val auth = Auth(clientId = clientId, accessToken = accessToken, broadcasterId = broadcasterId)

    val defaults = DurationCalc.defaults
    val mins = DurationCalc.durationOf(form.duration)
    val startMillis = form.startMillis
    val tz = ResultMapper.zoneIdOrDefault(zone)
    val cleanTitle = form.title
    val cleanCategoryId = form.categoryId

    val outcome = if (broadcasterId == null) {
        HttpFailure(0, "Twitch not logged in")
    } else {
        val json = JSONObject()
        json.put("start_time", Instant.ofEpochMilli(startMillis).truncatedTo(ChronoUnit.SECONDS).toString())
        json.put("timezone", tz)
        json.put("duration", mins.coerceIn(30, 1380).toString())
        // Always a single, non-recurring segment. The timezone is always sent here.
        json.put("is_recurring", false)
        // A title that is empty after trimming is left out. Otherwise it is cut to 140 characters.
        val trimmedTitle = cleanTitle.trim().takeIf { it.isNotEmpty() }
        if (trimmedTitle != null) json.put("title", trimmedTitle.take(140))
        // A blank category id is left out.
        val category = cleanCategoryId?.takeIf { it.isNotBlank() }
        if (category != null) json.put("category_id", category)
        when (val response = android.support.v4.media.session.b_2.l(ActionTask(auth, 16, broadcasterId, json))) {
            is SuccessOutcome -> try {
                val body = response.value as JSONObject
                // The first segment with a non-blank id.
                val segmentId = JsonUtils.objects(body.optJSONObject("data")?.optJSONArray("segments"))
                    .firstNotNullOfOrNull { segment ->
                        if (segment.isNull("id")) null else segment.optString("id").takeIf { it.isNotBlank() }
                    }
                // A success response with no usable segment id counts as a failure, so nothing is
                // built from an empty id.
                if (segmentId != null) {
                    SuccessOutcome(segmentId)
                } else {
                    HttpFailure(0, "no segment id in response")
                }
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
            // The local model keeps the untrimmed title and the unclamped duration. No start or
            // end time has been reported yet.
            CreateStarted(
                Analytics.showAds(
                    context,
                    ScheduledBroadcast(
                        broadcastId = outcome.value as String,
                        title = cleanTitle,
                        scheduledStartMs = startMillis,
                        colorHex = form.color,
                        startTimeMs = null,
                        endTimeMs = null,
                        thumbnailUrl = null,
                        platform = BroadcastPlatform.TWITCH,
                        // Public channel schedule page; the login is trimmed and lowercased for the URL path.
                        broadcastUrl = saveAccountManager.botUser?.loginName
                            ?.takeIf { it.isNotBlank() }
                            ?.let { "https://www.twitch.tv/${it.trim().lowercase(Locale.ROOT)}/schedule" },
                        platformAccentHex = null,
                        durationMin = mins,
                        categoryId = form.categoryId,
                        categoryName = form.categoryName
                    ),
                    notifyOnDone,
                    zone
                )
            )
        }
        else -> ResultMapper.toUiState(outcome)
    }
}
