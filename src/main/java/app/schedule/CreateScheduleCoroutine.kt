/*
 * Builds a one-off Twitch schedule segment from form values, sends it, and stores the created
 * broadcast locally. createSchedule reads the client id, the access token and the bot user's id
 * from the TwitchAuthManager, then builds a JSON body. It passes that body to sendScheduleSegment
 * with a null segment id, so the create branch is used. The first segment id in the response is
 * saved through app.camera.Analytics.saveScheduledEntry and returned as Created.
 * sendScheduleSegment also serves updateSchedule's PATCH, and both functions report caught
 * exceptions to Crashlytics before turning them into DataResult.Error.
 */
package app.schedule

import com.dalnetix.lily.live.PlatformServers
import ads.ActionTask
import android.content.Context
import app.live.stream.Auth
import app.live.stream.TwitchAuthManager
import com.dalnetix.lily.live.model.DataResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

/**
 * Creates a one-off schedule segment. On success it returns Created, built from the first
 * usable segment id in the response.
 */
suspend fun createSchedule(context: Context, repository: TwitchAuthManager, form: ScheduleFormValues, notifyOnDone: Boolean, zone: TimeZone): ScheduleResult {
    val clientId = repository.clientId
    val accessToken = repository.getAccessToken()
    val saveAccountManager = repository.saveAccountManager
    val botUser = saveAccountManager.botUser
    // Null when no bot user is signed in, and that null decides below whether any request is sent.
    val broadcasterId = botUser?.id
    val auth = Auth(clientId = clientId, accessToken = accessToken, broadcasterId = broadcasterId)

    // Two hours when the form has no duration.
    val mins = form.durationMin ?: 120
    val startMillis = form.startMs
    val tz = zone.id
    val cleanTitle = form.title
    val cleanCategoryId = form.categoryId

    // With no broadcaster id no request is made, and this Error becomes Failed at the end.
    val outcome: DataResult<String> = if (broadcasterId == null) {
        DataResult.Error("Twitch not logged in")
    } else {
        val json = JSONObject()
        // Instant.toString gives ISO-8601 in UTC, and truncation drops the milliseconds, so
        // "...:20.123Z" is sent as "...:20Z".
        json.put("start_time", Instant.ofEpochMilli(startMillis).truncatedTo(ChronoUnit.SECONDS).toString())
        json.put("timezone", tz)
        // Clamped to 30..1380 minutes and sent as a string: 20 becomes "30", 1500 becomes "1380"
        // and the default 120 stays "120".
        json.put("duration", mins.coerceIn(30, 1380).toString())
        json.put("is_recurring", false)
        // A blank or whitespace-only title leaves the field out; any other title is trimmed, then
        // cut to 140 characters.
        val trimmedTitle = cleanTitle.trim().takeIf { it.isNotEmpty() }
        if (trimmedTitle != null) json.put("title", trimmedTitle.take(140))
        // A null or blank category id leaves the field out of the body.
        val category = cleanCategoryId?.takeIf { it.isNotBlank() }
        if (category != null) json.put("category_id", category)
        // The null segment id selects the create branch of sendScheduleSegment.
        when (val response = sendScheduleSegment(auth, broadcasterId, null, json)) {
            is DataResult.Success -> try {
                val body = response.value
                // The first segment with a non-blank id.
                val segments = body.optJSONObject("data")?.optJSONArray("segments")
                // Walks indexes 0 until length, skipping entries that are not objects and ids that
                // are null, missing or blank. When data or segments is absent the range is empty
                // and the result is the Error below. Example: [{"id":null},{"id":"abc"}] yields
                // "abc".
                val segmentId = (0 until (segments?.length() ?: 0)).asSequence()
                    .mapNotNull { segments?.optJSONObject(it) }
                    .firstNotNullOfOrNull { segment ->
                        if (segment.isNull("id")) null else segment.optString("id").takeIf { it.isNotBlank() }
                    }
                if (segmentId != null) {
                    DataResult.Success(segmentId)
                } else {
                    DataResult.Error("no segment id in response")
                }
            } catch (e: Exception) {
                // An exception while reading the body is recorded and returned as an Error
                // carrying its message.
                FirebaseCrashlytics.getInstance().recordException(e)
                DataResult.Error(e.message, e)
            }
            is DataResult.Error -> response
            else -> DataResult.Error(null)
        }
    }

    // On success the segment id becomes the stored entry's broadcastId, and Created wraps whatever
    // saveScheduledEntry returns; Running or any other result becomes Failed.
    return when (outcome) {
        is DataResult.Success -> {
            Created(
                app.camera.Analytics.saveScheduledEntry(
                    context,
                    ScheduledBroadcast(
                        broadcastId = outcome.value,
                        title = cleanTitle,
                        scheduledStartMs = startMillis,
                        liveMode = form.liveMode,
                        platform = BroadcastPlatform.TWITCH,
                        // Public channel schedule page; the login is trimmed and lowercased for the URL path.
                        linkUrl = saveAccountManager.botUser?.loginName
                            ?.takeIf { it.isNotBlank() }
                            ?.let { "https://www.twitch.tv/${it.trim().lowercase(Locale.ROOT)}/schedule" },
                        durationMin = mins,
                        categoryId = form.categoryId,
                        categoryName = form.categoryName
                    ),
                    notifyOnDone,
                    zone
                )
            )
        }
        is DataResult.Error -> Failed(outcome)
        else -> Failed(DataResult.Error(null))
    }
}

/**
 * Sends a schedule segment to Helix: a POST creating one when [segmentId] is null, else a PATCH of
 * that segment. A failed status or a body that is not a JSON object is an Error.
 */
fun sendScheduleSegment(auth: Auth, broadcasterId: String, segmentId: String?, json: JSONObject): DataResult<JSONObject> = try {
    // Both branches yield a response read the same way below: data, isSuccess and error.
    val response = if (segmentId == null) {
        // The creation's POST is ads.ActionTask kind 16.
        ActionTask(auth, 16, broadcasterId, json).invoke() as app.network2.HttpResponse
    } else {
        // Query parameters broadcaster_id and id select the segment to change.
        val builder = app.network2.HttpRequestBuilder2("${PlatformServers.twitchApiServer}/helix/schedule/segment", 5)
        builder.addAllHeaders(
            mapOf(
                "Client-ID" to auth.clientId,
                "Authorization" to "Bearer " + auth.accessToken,
                "Content-Type" to "application/json"
            )
        )
        builder.addQuery("broadcaster_id", broadcasterId)
        builder.addQuery("id", segmentId)
        builder.setJsonBody(json)
        app.network2.HttpClient2(builder).executeForJSONObject()
    }
    // Success needs both a success status and a JSONObject body; a successful call with any other
    // body is still an Error, whose code and message may print as "null".
    val body = response.data as? JSONObject
    if (response.isSuccess && body != null) DataResult.Success(body)
    else DataResult.Error("helix schedule/segment: HTTP ${response.error?.errorCode} ${response.error?.message}")
} catch (e: Exception) {
    // Any thrown exception, such as a failed cast of the response, is recorded and returned with
    // its message.
    FirebaseCrashlytics.getInstance().recordException(e)
    DataResult.Error(e.message, e)
}
