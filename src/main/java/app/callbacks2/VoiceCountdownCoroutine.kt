package app.callbacks2

import android.content.Context
import android.os.SystemClock
import android.widget.Toast
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext
import app.accountlink.YouTubeViewModel
import app.schedule.ScheduleStore
import app.schedule.ReminderScheduler
import app.schedule.BroadcastStore
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveVideoModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull

/**
 * Coroutine bodies for the voice-over countdown and the refresh of upcoming broadcasts.
 */
object VoiceCountdownCoroutine {

    suspend fun countdown(activity: VideoEditSimpleActivity, fetchTimeMs: Long) {
        // Count down before recording and playback start.
        var count = 3
        // Shows 3, 2, 1 for one second each, so recording starts about three seconds after the
        // call.
        while (count > 0) {
            activity.voiceRecordButton?.setText(activity.getString(R.string.shorts_voice_countdown, count))
            delay(1_000L)
            count--
        }
        // Without a preview player, return before the recorder is started.
        val player = activity.previewPlayer ?: return
        if (!activity.getVoiceRecorder().start()) {
            // Recording failed to start: abort the voice-over.
            Toast.makeText(activity, R.string.shorts_voice_failed, Toast.LENGTH_LONG).show()
            activity.voiceRecordJob = null
            activity.refreshVoicePanel()
            return
        }
        activity.voiceRecordBaseMs = SystemClock.elapsedRealtime()
        // Zero means playback has not started yet; PlayerStateListener sets this only while it is
        // still zero.
        activity.voiceRecordStartMs = 0L                           // filled on first PLAYING transition
        activity.voiceRecordPositionMs = fetchTimeMs
        player.volume = 0f
        player.setPlayWhenReady(true)

        // The loop ends when the coroutine is cancelled or the recorder stops. The label refreshes
        // every 200 ms with the time since voiceRecordBaseMs.
        while (coroutineContext.isActive) {
            if (!activity.getVoiceRecorder().isRecording()) {
                break
            }
            val elapsed = SystemClock.elapsedRealtime() - activity.voiceRecordBaseMs
            activity.voiceRecordButton?.setText(activity.getString(R.string.shorts_voice_stop, VideoEditSimpleActivity.formatTime(elapsed)))
            delay(200L)
        }
    }


        /**
         * Clears the stored upcoming entries and their reminders, then fetches a fresh page of
         * upcoming broadcasts and saves it. Returns true if entries were stored before or
         * [BroadcastStore.saveUpcoming] returned true.
         */
        suspend fun fetchUpcoming(context: Context, fetchTimeMs: Long, viewModel: YouTubeViewModel): Boolean {
        // Stored entries, their reminders and images are removed before any throttle or login
        // check, so they are gone even when the method returns early.
        val existing = ScheduleStore.removeExpiredBroadcasts(context, fetchTimeMs)
        for (entry in existing) {
            ReminderScheduler.cancelReminders(context, entry.broadcastId)
            ReminderScheduler.deleteEntryImage(entry)
        }
        val previouslyHadUpcoming = existing.isNotEmpty()

        val prefs = context.applicationContext.getSharedPreferences("scheduled_broadcasts_prefs", Context.MODE_PRIVATE)
        // The window is 10 * 60 * 1000 = 600000 ms. A missing key reads as 0, so the first call
        // always passes.
        if (fetchTimeMs - prefs.getLong("last_upcoming_fetch_ms", 0L) < 10L * 60L * 1000L) {
            // Fetched within the last ten minutes: keep the cached data.
            return previouslyHadUpcoming
        }
        // When nothing is stored at all, skip the network.
        if (ScheduleStore.loadAll(context).isEmpty()) {
            return previouslyHadUpcoming
        }

        var haveSession = viewModel.isLoggedIn()
        // A session restore is tried only when a credential is stored. A failing initService is
        // caught and the login is checked again.
        if (!haveSession && viewModel.repository.loadAuthState()?.accessToken != null) {
            runCatching { viewModel.initService() }
                .onFailure { o00.f_2.D(arrayOf<Any>()) }
            haveSession = viewModel.isLoggedIn()
        }
        if (!haveSession) {
            return previouslyHadUpcoming  // Not logged in: keep cached schedule
        }

        // Remember the fetch time so calls within the next ten minutes skip the network.
        context.applicationContext.getSharedPreferences("scheduled_broadcasts_prefs", Context.MODE_PRIVATE)
            .edit()
            .putLong("last_upcoming_fetch_ms", fetchTimeMs)
            .apply()

        // A null result returns early after the fetch time was already saved, so the next attempt
        // still waits out the ten-minute window.
        val fetched = (viewModel.transitionBroadcast(null, "upcoming").catch { }.firstOrNull() as? DataResult.Success<*>)?.value as List<LiveVideoModel>? ?: return previouslyHadUpcoming
        val nextToken = fetched.firstOrNull()?.nextPageToken
        // A non-empty next-page token means more pages exist; saveUpcoming receives the inverse as
        // its flag.
        val hadMore = nextToken != null && !nextToken.isEmpty()
        val saved = BroadcastStore.saveUpcoming(context, fetched, !hadMore, fetchTimeMs)
        return if (previouslyHadUpcoming || saved) true else false
    }

}
