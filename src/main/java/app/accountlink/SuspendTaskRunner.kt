/*
 * Runs one of many small task bodies as a single suspend function object, with the integer id
 * choosing the branch and the owner cast to whatever type that branch needs. The branches cover
 * these jobs: recovering from failed stream starts and stopping live activities, handing off
 * finished downloads, trimming caches and deleting old files, loading live history, a Twitch Helix
 * affiliate check and a Google token fetch. Whatever the chosen branch yields becomes the function
 * result. Many branches yield Unit, while others return a service, a parsed history, a nullable
 * Boolean or a token holder. An owner that does not match its id's expected type fails the cast
 * with ClassCastException.
 */
package app.accountlink

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.r_2
import adlog.TaggedLogger
import app.asset.DownloadListener
import app.asset.DownloadTask
import app.asset.TaskCallback
import app.binding.AudioLiveBinding
import app.binding.CameraLiveBinding
import app.binding.VideoLiveBinding
import app.callbacks2.MusicTrackLoader
import app.discover.GoogleAuthManager
import app.discover.GoogleTokens
import app.graphics.blend.ToastHelper
import app.items.VideoFrameExtractor
import app.live.dialog2.PlatformListFragment
import app.live.stream.Auth
import app.live.stream.TwitchAuthManager
import app.live.ui2.MultiCameraStreamPoller
import app.live.ui2.StreamPollCoroutine
import app.schedule.AffiliateChecker
import app.schedule.ReminderScheduler
import cleanup.CleanupMessage
import com.dalnetix.lily.live.Givens
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.audiolive.RecorderAudioLiveActivity
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.FacebookCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.RecorderCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.dalnetix.lily.live.activities.videofile.FacebookVideoLiveActivity
import com.dalnetix.lily.live.activities.videofile.RTMPVideoLiveActivity
import com.dalnetix.lily.live.activities.videofile.RestreamVideoLiveActivity
import com.dalnetix.lily.live.activities.videofile.TwitchVideoLiveActivity
import com.dalnetix.lily.live.activities.videofile.VideoFileLiveActivity
import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity
import com.dalnetix.lily.live.shorts.share.ShortsShareActivity
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.appodeal.ads.i0_2
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.crashlytics.FirebaseCrashlytics
import diskcache.JournalDiskCache
import downloader.QueueCallback
import filters.DeletionFilter
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder
import kotlin.jvm.internal.u0_2
import kotlinx.coroutines.launch
import lifecycle.ScopeHolder
import livestream.history.LiveHistory
import livestream.history.LiveHistoryStore
import logging.LogHolder
import org.json.JSONObject
import queue.TaskQueue
import sinks.Buffers
import sinks.DiscardingSink
import viewutil.ViewUtils2
import youtube.StreamCleanup
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Suspend task bodies for several screens and helpers, selected by [id] and run against [owner].
 */
class SuspendTaskRunner(val owner: Any?, val id: Int) : suspend (Any?) -> Any? {
    /**
     * Each branch ends in the value it yields, so action-only branches end with Unit to keep one
     * Any? result.
     */
    override suspend fun invoke(scope: Any?): Any? {
        return when (id) {
            0 -> {
                val holder = owner as ServiceHolder
                // initService runs before the service property is read, so the caller gets the
                // field after that call.
                holder.initService()
                holder.service
            }
            // The Callable runs on the current coroutine's thread, and any exception it throws
            // leaves invoke unchanged.
            1 -> (owner as Callable<*>).call()
            2 -> {
                // Ordinals 0 to 3 do nothing, ordinal 4 logs to every sink, and any other ordinal
                // throws NoWhenBranchMatchedException.
                when (((owner as ScopeHolder).value as r_2).ordinal) {
                    0, 1, 2, 3 -> {
                    }
                    4 -> LogHolder.logger.logInfoToAll()
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            3 -> {
                val activity = owner as ShortsShareActivity
                VideoFrameExtractor.extractFrame(activity, activity.videoUri, 1000L, 480)
            }
            4 -> {
                val task = owner as DownloadTask
                val callback = task.listener as QueueCallback
                // The finished task is removed from the queue's copy-on-write list first, so the
                // list no longer holds it when startNext runs.
                val queue = callback.queue as TaskQueue
                (queue.tasks as CopyOnWriteArrayList<Any?>).remove(task)
                queue.startNext()
                Unit
            }
            5 -> {
                val host = owner as i0_2
                (host.e as TaskCallback).onComplete(host)
                Unit
            }
            6 -> {
                // The task reports itself to its own listener, and a listener of another type
                // fails the cast.
                val task = owner as DownloadTask
                (task.listener as DownloadListener).onTaskDone(task)
                Unit
            }
            7 -> com.bumptech.glide.e_2.y((owner as MusicTrackLoader).source)
            8 -> {
                // 24 × 3,600,000 ms is 86,400,000 ms, one day, so with the clock at 100,000,000
                // the cutoff is 13,600,000.
                val cutoff = System.currentTimeMillis() - 24L * 3_600_000L
                // Only files modified before the cutoff are deleted. listFiles gives null when
                // edit_voice is missing or unreadable, and the safe calls then skip the cleanup.
                File((owner as VideoEditSimpleActivity).cacheDir, "edit_voice").listFiles()?.filter { it.lastModified() < cutoff }?.forEach { it.delete() }
                Unit
            }
            9 -> {
                val activity: VideoFileLiveActivity = owner as FacebookVideoLiveActivity
                // After a failed start the user sees a toast, any pending playback timeout is
                // invalidated, and the create-live message is shown.
                ToastHelper.show(activity, "start stream error")
                activity.playbackTimeout?.invalidate()
                activity.showMessage(R.string.create_live)
                Unit
            }
            10 -> {
                (owner as RTMPVideoLiveActivity).stopStreaming()
                Unit
            }
            11 -> {
                (owner as RestreamVideoLiveActivity).stopStreaming()
                Unit
            }
            12 -> {
                val activity = owner as TwitchVideoLiveActivity
                // The stream is stopped before the chat button is hidden, and the binding must be
                // a VideoLiveBinding or the cast throws.
                activity.stopStreaming()
                val ivChat = (activity.requireBinding() as VideoLiveBinding).ivChat
                ViewUtils2.hide(ivChat)
                Unit
            }
            13 -> {
                val activity = owner as YouTubeVideoLiveActivity
                // A failed start shows the toast and then ends streaming on this activity.
                ToastHelper.show(activity, "start stream error")
                activity.finishStreaming()
                Unit
            }
            14 -> {
                val store = owner as LiveHistoryStore
                // A missing file yields an empty LiveHistory. Any exception while reading the
                // UTF-8 text or converting it through e_2.m is logged as a warning and also yields
                // an empty one, so every path returns a history.
                val history: LiveHistory = try {
                    if (LiveHistoryStore.historyFile(store).exists()) com.bumptech.glide.e_2.m(LiveHistoryStore.historyFile(store).readText(Charsets.UTF_8))
                    else LiveHistory()
                } catch (e: Exception) {
                    LogHolder.logger.logWarningToAll()
                    LiveHistory()
                }
                history
            }
            15 -> {
                // Clears the stored user for the YOUTUBE_SERVER key on the given fragment.
                PlatformListFragment.clearUserForPlatform2(owner as PlatformListFragment, "YOUTUBE_SERVER")
                Unit
            }
            16 -> {
                val repository = (owner as AffiliateChecker).repository
                var clientId = ""
                // If twitchClientId is null, the !! throws NullPointerException. That exception,
                // or an Error, goes to Crashlytics, clientId keeps its starting value and the
                // check goes on.
                try {
                    clientId = Givens.twitchClientId!!
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                } catch (e: Error) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                val repo = repository as TwitchAuthManager
                // The user id comes from the account manager's current user, and when there is
                // none the check fails before any request.
                val auth = Auth(clientId, repo.getAccessToken(), repo.accountManager.currentUser?.id)
                // The Result keeps the failure reason, but the branch hands back only getOrNull,
                // so every failure reaches the caller as null.
                val result: Result<Boolean> = if (auth.userId == null) Result.failure(IllegalStateException("Twitch not logged in"))
                else try {
                    val req = HttpRequestBuilder("https://api.twitch.tv/helix/users")
                    // Helix needs the client id and a Bearer access token as headers, and the id
                    // query parameter limits the lookup to the signed-in user.
                    req.headers(mapOf("Client-ID" to auth.clientId, "Authorization" to ("Bearer " + auth.accessToken), "Content-Type" to "application/json"))
                    req.param("id", auth.userId)
                    val response = HttpClient2(req).execute()
                    val err = response.error
                    val body = response.body as? JSONObject
                    // A failed status or a body that is not a JSONObject becomes a failure whose
                    // text carries the error code and message, which print as null when err is
                    // null.
                    if (!response.isSuccessful || body == null) Result.failure(IllegalStateException("helix users: HTTP ${err?.code} ${err?.message}"))
                    else {
                        val data = body.optJSONArray("data")
                        val user0 = data?.optJSONObject(0)
                        // broadcaster_type is read only from the first entry of data. A missing
                        // array, entry or key becomes a failure. "affiliate" or "partner" give
                        // true and any other present value gives false, so data
                        // [{"broadcaster_type":"partner"}] yields true.
                        val broadcasterType = if (data != null && user0 != null && user0.has("broadcaster_type")) user0.optString("broadcaster_type") else null
                        if (broadcasterType == null) Result.failure(IllegalStateException("no broadcaster_type"))
                        else Result.success(broadcasterType == "affiliate" || broadcasterType == "partner")
                    }
                } catch (e: Exception) {
                    // Network and JSON exceptions are sent to Crashlytics and wrapped as a
                    // failure, so they do not escape invoke.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Result.failure(e)
                }
                result.getOrNull()
            }
            17 -> run {
                val manager = owner as GoogleAuthManager
                // If there is no last signed-in account, or that account has no Account, the
                // branch returns null before any token request.
                val account = GoogleSignIn.getLastSignedInAccount(manager.context) ?: return@run null
                val tokenAccount = account.account ?: return@run null
                try {
                    // getToken requests the profile and YouTube scopes and blocks while fetching.
                    // Any exception it throws is logged as a warning and the branch yields null.
                    val token = GoogleAuthUtil.getToken(manager.context, tokenAccount, "oauth2:profile https://www.googleapis.com/auth/youtube")
                    // Only the access token is filled in, and the second field is passed as null.
                    GoogleTokens(token, null)
                } catch (e: Exception) {
                    LogHolder.logger.logWarningToAll()
                    null
                }
            }
            18 -> {
                com.facebook.appevents.g_2.m(owner as File)
                Unit
            }
            19 -> {
                val applicationContext = (owner as HomeActivity).applicationContext
                // The flag is set before rescheduling, so later runs skip this step even if
                // rescheduleAll threw. That exception is only reported to Crashlytics.
                if (!ReminderScheduler.reminderScheduled) {
                    ReminderScheduler.reminderScheduled = true
                    runCatching { ReminderScheduler.rescheduleAll(applicationContext.applicationContext) }
                        .exceptionOrNull()?.let { e -> FirebaseCrashlytics.getInstance().recordException(e) }
                }
                Unit
            }
            20 -> {
                val cache = owner as JournalDiskCache
                // The work holds the cache's own lock. An uninitialized or closed cache makes
                // invoke return Unit at once, with no trim.
                synchronized(cache) {
                    if (!cache.initialized || cache.closed) {
                        return Unit
                    }
                    try {
                        cache.trimToSize()
                    } catch (e: IOException) {
                        // A trim IOException only sets this flag, and the journal step below still
                        // runs.
                        cache.mostRecentTrimFailed = true
                    }
                    // rebuild the journal once enough redundant operations have piled up
                    try {
                        // At 1,999 redundant operations nothing is rebuilt, and at 2,000 or more
                        // the journal is rewritten.
                        if (cache.redundantOpCount >= 2000) {
                            cache.rebuildJournal()
                        }
                    } catch (e: IOException) {
                        cache.mostRecentRebuildFailed = true
                        // After a failed rebuild, journalWriter becomes a buffer over a
                        // DiscardingSink, so later journal writes are discarded instead of
                        // reaching the old journal.
                        cache.journalWriter = Buffers.buffer(DiscardingSink())
                    }
                }
                Unit
            }
            21 -> {
                val activity = owner as RecorderAudioLiveActivity
                val pbEndStream = (activity.requireBinding() as AudioLiveBinding).pbEndStream
                // The end-stream progress bar is hidden first. The session is then stopped with
                // the activity's listener, if a session exists.
                ViewUtils2.hide(pbEndStream)
                activity.streamSession?.stop(activity.sessionListener)
                Unit
            }
            22 -> {
                // The same counter object is passed to DeletionFilter and later to the
                // CleanupMessage that gets logged.
                val deletedCount = u0_2(0)
                val controller = owner as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.a
                val dir = controller.b as File?
                val canDelete = DeletionFilter(deletedCount, 19)
                if (dir != null && com.facebook.appevents.g_2.n(dir)) {
                    try {
                        // A null listFiles result and null entries are skipped, and only files the
                        // filter accepts reach g_2.m. Any Throwable ends the loop without
                        // reporting.
                        val files = dir.listFiles()
                        if (files != null) {
                            for (file in files) {
                                if (file != null && canDelete.invoke(file) as Boolean) {
                                    com.facebook.appevents.g_2.m(file)
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        // cleanup is best effort
                    }
                }
                (controller.e as TaggedLogger).debug("DownloadManager", CleanupMessage(deletedCount, 1))
                Unit
            }
            23 -> {
                val activity: CameraLiveActivity = owner as FacebookCameraLiveActivity
                // A failed start shows the toast and resets the go-live button to the start label.
                ToastHelper.show(activity, "start stream error")
                activity.setGoLiveButtonColor(R.string.start_live)
                Unit
            }
            24 -> {
                val activity = owner as MultiCameraLiveActivity
                activity.setGoLiveButtonColor(R.string.start_live)
                // After the button reset and switcher start, both pollers are launched in
                // lifecycleScope, so they are cancelled with the activity's lifecycle. Their Jobs
                // are stored on the activity.
                activity.startSwitcher()
                activity.multiCameraPollJob = activity.lifecycleScope.launch(block = MultiCameraStreamPoller(activity, null))
                activity.streamPollJob = activity.lifecycleScope.launch(block = StreamPollCoroutine(activity, null))
                Unit
            }
            25 -> {
                val activity = owner as RecorderCameraLiveActivity
                val pbEndStream = (activity.requireBinding() as CameraLiveBinding).pbEndStream
                // Same order as the audio recorder branch: the end-stream progress bar is hidden,
                // then the session is stopped with the activity's listener, but through a
                // CameraLiveBinding.
                ViewUtils2.hide(pbEndStream)
                activity.streamSession?.stop(activity.sessionListener)
                Unit
            }
            else -> {
                // Any id outside 0 to 25 lands here.
                val activity: CameraLiveActivity = owner as YouTubeCameraLiveActivity
                ToastHelper.show(activity, "start stream error")
                // StreamCleanup.release runs before the session stop. The stop then gets the
                // activity itself as its listener, and the button is reset last.
                StreamCleanup.release(activity)
                activity.streamSession?.stop(activity)
                activity.setGoLiveButtonColor(R.string.start_live)
                Unit
            }
        }
    }
}
