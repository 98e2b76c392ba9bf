/*
 * Suspending helpers that run coroutine work for live-stream screens, ad components, profile and
 * schedule screens, image loading and media storage. Most functions take the activity, fragment,
 * view model or manager they act on as an argument and read or write its fields directly. The
 * calling coroutine therefore decides how long that work lives. Heavy steps move to Dispatchers.IO
 * through withContext or flowOn, while the UI changes around them stay on the caller's context.
 * The polling loops in this file end through cancellation, their own flags or a vanished view,
 * never by reaching a fixed count.
 */
package app.background

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.graphics.blend.ToastHelper
import app.ads.tasks.LocalVideos
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Precision
import coil.size.Scale
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.layout.ContentScale
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.RewardGateActivity
import com.dalnetix.lily.live.activities.videofile.FacebookVideoLiveActivity
import com.dalnetix.lily.live.activities.videofile.TwitchVideoLiveActivity
import com.dalnetix.lily.live.activities.videofile.VideoFileLiveActivity
import com.dalnetix.lily.live.model.StreamInputModel
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.appodeal.ads.Appodeal
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.streaming.NoOpFlowCollector
import app.streaming.RunningFlows
import livestream.history.LiveHistoryStore
import app.binding.LivePlayerBinding
import analytics.Analytics
import app.streak.ProfileFacts
import app.streak.StreakCalculator
import app.profile.PermissionGate
import app.profile.ProfileFragment
import app.profile.ProfileShareFragment
import app.live.dialog2.QueryFragment
import app.schedule.ScheduleFragment
import app.schedule.ScheduleResult
import app.schedule.ScheduleViewModel
import app.discover.StreamLookups
import twitch.endscreen.LiveStatusListener
import twitch.endscreen.LiveStatusRepository
import twitch.endscreen.LiveStatusSource
import app.discover2.DiscoverFeedFragment
import app.twitch.clip.Analytics as AuthScope
import app.twitch.clip.AuthScopeLookup
import app.twitch.clip.LookupEmpty
import app.twitch.clip.LookupFailed
import app.twitch.clip.LookupFound
import app.twitch.clip.LookupMissing
import app.twitch.clip.LookupResult
import app.twitch.clip.StatusAvailable
import app.twitch.clip.StatusPending
import app.twitch.clip.StatusUnavailable
import app.twitch.clip.TargetKind as StreamKind
import app.twitch.clip.StreamRequest
import app.twitch.clip.StreamStatusChecker
import app.cache3.MediaFileMetadataManager
import app.cache3.MediaLibrary
import java.io.File
import java.lang.ref.WeakReference
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import org.zaldetra.sdk.BidonSdk
import org.zaldetra.sdk.logs.logging.impl.logInfo

/** Starts a Facebook live video from the given input, preparing the cover image first if there is one. */
@Suppress("UNCHECKED_CAST")
internal suspend fun startFacebookLive(activity: FacebookVideoLiveActivity, model: StreamInputModel) {
    // The loading state is shown before the cover step, which may suspend for a while on the IO
    // dispatcher.
    activity.showLoading()
    activity.privacyStatus = model.privacyStatus ?: "Public"
    val coverFile: File? = if (model.coverFile == null) {
        null
    } else {
        // The cover is prepared off the main thread with a 10 MB limit.
        withContext(
            Dispatchers.IO,
            a0.o0(model.coverFile, 10485760L, activity, null, 12) as suspend CoroutineScope.() -> File?
        )
    }
    val viewModel = activity.viewModel
    // A null description is sent as an empty string. A null coverFile is passed through unchanged.
    val flow = viewModel.createLiveVideo(model.title, model.description ?: "", activity.privacyStatus, coverFile)
    // collectLatest cancels a still-running onLiveVideo call when the flow emits again. The
    // function suspends until the flow completes.
    flow.collectLatest { activity.onLiveVideo(it) }
}

/** Refreshes the Twitch stream info every 30 seconds while the scope is active. */
@Suppress("UNCHECKED_CAST")
internal suspend fun CoroutineScope.pollTwitchStatus(activity: TwitchVideoLiveActivity) {
    // The first refresh comes only after 30 seconds, not at once. Cancellation during either delay
    // throws, so the loop also ends there.
    delay(30000L)
    while (isActive) {
        val flow = activity.liveViewModel.refreshStreamInfo()
        // The next 30-second delay starts only after this refresh flow completes. Rounds are
        // therefore 30 seconds plus the collection time apart.
        flow.collectLatest { activity.showViewerCount(it) }
        delay(30000L)
    }
}

/** Loads the picked video file and shows it, or falls back to the previous file when its format is unknown. */
@Suppress("UNCHECKED_CAST")
internal suspend fun loadVideoFile(activity: VideoFileLiveActivity, uri: Uri) {
    // The loading state, the wait text and the cleared tags are shown before any file work starts.
    val ui = activity.ui
    ui.isLoading = true
    val uiBinding = ui.binding
    uiBinding.statusText.setText(R.string.str_please_wait)
    uiBinding.tagFlow.removeAllViews()
    ui.updateVisibility()
    // Any exception from checking or pausing the player is swallowed, so loading goes on even with
    // a broken player.
    runCatching {
        val player = activity.player
        if (player != null && player.isPlaying) {
            activity.player?.pause()
        }
    }
    activity.ui.setEnding(false)
    (activity.binding as LivePlayerBinding).infoTextOne.isEnabled = false
    // The IO step yields a Triple of file, summary and optional details, or null. A null takes the
    // fallback branch below.
    val loaded = withContext(
        Dispatchers.IO,
        VideoFileTasks(activity, uri, null, 2) as suspend CoroutineScope.() -> Triple<File, String, FileFacts?>?
    )
    (activity.binding as LivePlayerBinding).infoTextOne.isEnabled = true
    if (loaded != null) {
        val file = loaded.first
        val summary = loaded.second
        val details = loaded.third
        (activity.binding as LivePlayerBinding).videoView.setVideoURI(Uri.fromFile(file))
        activity.videoUri = Uri.fromFile(file)
        activity.videoDetails = details
        activity.ui.bindVideo(file.name, summary, details)
        activity.ui.setEnding(false)
    } else {
        // With no earlier video, the screen leaves its loading state and clears the selection.
        // Otherwise the earlier video is bound again from the text still shown in infoTextSeven
        // and infoTextSix, plus the stored details.
        val current = activity.videoUri
        if (current == null) {
            val currentUi = activity.ui
            currentUi.isLoading = false
            currentUi.selectedVideo = null
            currentUi.updateVisibility()
        } else {
            activity.ui.bindVideo(
                (activity.binding as LivePlayerBinding).infoTextSeven.text.toString(),
                (activity.binding as LivePlayerBinding).infoTextSix.text.toString(),
                activity.videoDetails
            )
        }
        // The log line and the toast run in both fallback cases, including when an earlier video
        // is restored.
        FirebaseCrashlytics.getInstance().log("The format of the selected MP4 file could not be determined.")
        ToastHelper.show(activity, "MP4 file could not be determined")
    }
}

/** Grabs the sync frame closest to the given second, or null if the retriever fails. */
internal fun frameAtSecond(retriever: MediaMetadataRetriever, seconds: Int): Bitmap? =
    runCatching {
        // getFrameAtTime takes microseconds, so 5 seconds becomes 5,000,000. The Long literal
        // makes the product a Long, which keeps large second counts from overflowing Int.
        // OPTION_CLOSEST_SYNC returns the nearest sync frame, which can sit before or after the
        // requested time.
        retriever.getFrameAtTime(seconds * 1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
    }.getOrNull()

/** Collects a flow on the IO dispatcher and drops its key from the running set when it ends. */
internal suspend fun collectTracked(flow: Flow<*>, key: String) {
    try {
        // The collector throws the values away, so only completion or failure matters here. The
        // upstream runs on the IO dispatcher.
        flow.flowOn(Dispatchers.IO).collect(NoOpFlowCollector.INSTANCE)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that the parent's cancellation still ends this coroutine.
        // Any other exception is caught and not rethrown, so one failing flow does not cancel its
        // siblings started by collectAll.
        throw e
    } catch (e: Exception) {
        o00.f_2.w(arrayOf<Any?>(key))
    } finally {
        // The key is removed on success, failure and cancellation alike. update retries its
        // compare-and-set, so parallel collectors removing their own keys do not overwrite each
        // other.
        RunningFlows.activeKeys.update { it - key }
    }
}

/** Collects every flow of the map in parallel and waits for all of them. */
internal suspend fun CoroutineScope.collectAll(flows: LinkedHashMap<String, Flow<*>>) {
    val jobs = ArrayList<Deferred<Unit>>(flows.size)
    for ((key, flow) in flows) {
        // Each flow gets its own async child in the receiver scope, in map order. Because
        // collectTracked swallows ordinary errors, a failure stays inside its own child.
        jobs.add(async { collectTracked(flow, key) })
    }
    // awaitAll suspends until every child has finished. With three flows, it returns when the
    // slowest one completes.
    jobs.awaitAll()
}

/**
 * A StateFlow collection never completes normally, which is why the return type is Nothing. The
 * function ends only through cancellation or an exception thrown from the collector, and each call
 * hands a fresh BooleanRef to that collector.
 */
internal suspend fun FlowCollector<Any?>.forwardStateUpdates(state: StateFlow<*>): Nothing {
    val emitted = Ref.BooleanRef()
    state.collect(
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.d_2(7, emitted, this)
    )
}

/**
 * suspendCoroutineUninterceptedOrReturn passes the raw continuation on. Whatever the block returns
 * is the result, unless it is the suspended marker; in that case the function waits until the
 * continuation is resumed.
 */
internal suspend fun k60.r_2.produceFrom(channelFlow: m60.d_2) {
    val producer = this
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> channelFlow.d(producer, continuation) }
}

/**
 * This uses the same raw-continuation pattern as produceFrom, with this collector as the receiver
 * that is passed on.
 */
internal suspend fun FlowCollector<Any?>.collectFrom(operator: m60.e_2) {
    val collector = this
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> operator.k(collector, continuation) }
}

internal suspend fun collectInto(flow: Flow<*>, collector: m60.x_2) {
    flow.collect(collector)
}

/**
 * Every item of the flow goes to a collector built around this producer. The call returns when the
 * flow completes.
 */
internal suspend fun k60.r_2.sendAll(flow: Flow<*>) {
    flow.collect(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.d_2(this, 2))
}

internal suspend fun emitValue(value: Any?, collector: FlowCollector<Any?>) {
    collector.emit(value)
}

/** Re-checks the creative's view every 100 ms while both flags stay set and reports visibility changes. */
internal suspend fun trackViewability(
    mraid: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.a
) {
    // Both flags are read again before each round. Clearing either flag ends the loop after at
    // most one more 100 ms delay.
    while ((mraid.f as AtomicBoolean).get() && (mraid.g as AtomicBoolean).get()) {
        delay(100L)
        // If reading the weak reference throws, the round is skipped, and continue goes straight
        // back to the flag check.
        val view = try {
            (mraid.j as WeakReference<*>?)?.get() as View?
        } catch (e: Throwable) {
            continue
        }
        val tracker = (mraid.a_4 as i20.a).c as i20.b_2
        val visible = mraid.h as AtomicBoolean
        try {
            // Once the view is gone, mraid.d() runs and tracking stops for good rather than
            // polling a dead reference.
            if (view == null) {
                mraid.d()
                return
            }
            // The checks run in list order, and the first one that fails stops the rest for this
            // round.
            var allPassed = true
            for (item in mraid.i as ArrayList<*>) {
                val check = item as l20.a
                // A check that throws counts as passed.
                val passed = try {
                    check.a(view)
                } catch (e: Throwable) {
                    true
                }
                if (!passed) {
                    // The compare-and-set reports false only on a change from visible to hidden,
                    // not on every failing round.
                    if (visible.compareAndSet(true, false)) {
                        tracker.b(false)
                    }
                    allPassed = false
                    break
                }
            }
            // When the flag starts false, rounds of pass, pass, fail, pass report true once, then
            // false, then true.
            if (allPassed && visible.compareAndSet(false, true)) {
                // The compare-and-set on tracker.d makes tracker.a.L() run at most once per
                // tracker, and only while tracker.b is null.
                if (tracker.b == null && tracker.d.compareAndSet(false, true)) {
                    tracker.a.L()
                }
                tracker.b(true)
            }
        } catch (e: Throwable) {
            // A failed round is skipped; the next poll tries again.
        }
    }
}

/** Requests an Amazon bid for the given size and pairs the response with the slot id. */
internal suspend fun org.zaldetra.amazon.d_2.requestBid(size: DTBAdSize): Pair<String, DTBAdResponse>? {
    // The callback object receives the continuation and resumes it with the response or null. A
    // null means there is no bid to return.
    val response = suspendCancellableCoroutine<DTBAdResponse?> { continuation ->
        val info = DTBAdNetworkInfo(DTBAdNetwork.CUSTOM_MEDIATION)
        val request = DTBAdRequest(info)
        // The us_privacy target is added only when the regulation provides a string. Otherwise the
        // request goes out without it.
        val usPrivacyString = BidonSdk.getRegulation().usPrivacyString
        if (usPrivacyString != null) {
            request.putCustomTarget("us_privacy", usPrivacyString)
        }
        request.setSizes(size)
        request.loadAd(org.zaldetra.amazon.b_2(size, continuation))
    }
    if (response == null) {
        return null
    }
    val dtbAdType = size.dtbAdType
    val slotUUID = size.slotUUID
    logInfo("AmazonBidManager", "AmazonInfo response -> $dtbAdType: $slotUUID, $response")
    // The response is keyed by the size's slotUUID, so the caller can match each bid to its slot.
    return size.slotUUID to response
}

/** Builds the discover stats and drops stale per-channel keys from the local preferences. */
internal suspend fun loadDiscoverStats(context: Context, zoneId: ZoneId): ProfileFacts {
    val snapshot = LiveHistoryStore.getStore(context).getHistory()
    val date = LocalDate.now(zoneId)
    // The streak is computed from the history entries, measured against today's date in the given
    // zone.
    val streak = StreakCalculator.computeStreak(snapshot.entries, zoneId, date)
    // minOfOrNull gives null for an empty video list. A listing that throws also gives null, so
    // the stats still build.
    val oldestModifiedAt: Long? = try {
        LocalVideos.list(context).minOfOrNull { it.modifiedAtMs }
    } catch (e: Exception) {
        o00.f_2.D(arrayOf<Any?>())
        null
    }
    val sharedPreferences = context.applicationContext.getSharedPreferences("discover_local", Context.MODE_PRIVATE)
    // The any() check avoids opening an editor when nothing matches. The keys are copied by filter
    // before removal starts, and apply writes in the background.
    if (sharedPreferences.all.keys.any { it.startsWith("last_channel_") }) {
        val editor = sharedPreferences.edit()
        val staleKeys = sharedPreferences.all.keys.filter { it.startsWith("last_channel_") }
        for (key in staleKeys) {
            editor.remove(key)
        }
        editor.apply()
    }
    // A positive first_shared_at value is used as it is. Otherwise a non-empty ever_shared set
    // gives 0L and an empty one gives null. For example, a stored 0 with ever_shared {"x"} gives
    // 0L.
    val firstSharedAt = sharedPreferences.getLong("first_shared_at", 0L).takeIf { it > 0L }
        ?: if ((sharedPreferences.getStringSet("ever_shared", emptySet()) ?: emptySet()).isEmpty()) null else 0L
    return ProfileFacts(snapshot, streak, oldestModifiedAt, firstSharedAt, zoneId)
}

internal suspend fun animateToZero(owner: g0.w_2, spec: AnimationSpec<Float>) {
    // This suspends until the Animatable reaches 0 under the spec, or until the coroutine is
    // cancelled.
    val animatable = owner.a
    animatable.animateTo(0.0f, spec)
}

internal suspend fun shareImage(fragment: ProfileShareFragment, bitmap: Bitmap) {
    // requireActivity throws if the fragment is no longer attached when this runs.
    val activity = fragment.requireActivity()
    PermissionGate.shareBitmap(activity, bitmap)
}

@Suppress("UNCHECKED_CAST")
internal suspend fun observeDiscover(fragment: ProfileFragment, @Suppress("UNUSED_PARAMETER") repository: LiveHistoryStore) {
    val viewLifecycleOwner = fragment.viewLifecycleOwner
    // The stats are loaded again each time the view lifecycle reaches STARTED. The block is
    // cancelled whenever the lifecycle drops below STARTED.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        fragment.bindProgress(loadDiscoverStats(fragment.requireContext(), ZoneId.systemDefault()))
    }
}

internal suspend fun submitQuery(fragment: QueryFragment, text: String) {
    // The query goes to the view model's queryEvents flow, and this call suspends for as long as
    // that emit suspends.
    fragment.viewModel.queryEvents.emit(text)
}

/** Refreshes the shown times every 30 seconds until cancelled, listening to preference changes meanwhile. */
internal suspend fun refreshScheduleTimes(fragment: ScheduleFragment): Nothing {
    val listener = fragment.preferenceListener
    val preferences = fragment.requireContext().getSharedPreferences("scheduled_broadcasts", Context.MODE_PRIVATE)
    // The listener is registered before the loop. The finally block unregisters it, because
    // cancellation is the only way out of while(true).
    preferences.registerOnSharedPreferenceChangeListener(listener)
    try {
        while (true) {
            delay(30000L)
            val adapter = fragment.adapter
            // The adapter is read again every round, so a null adapter only skips that round.
            if (adapter != null) {
                // The "time" payload is sent for every item from 0 to itemCount, so the adapter
                // can rebind just the time part.
                adapter.notifyItemRangeChanged(0, adapter.itemCount, "time")
            }
        }
    } finally {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}

/** Runs the action on the view model's dispatcher and publishes the resulting state. */
@Suppress("UNCHECKED_CAST")
internal suspend fun runScheduleAction(viewModel: ScheduleViewModel, action: Function1<*, *>) {
    val state = try {
        // The action is run as a suspend function returning ScheduleResult, on the view model's
        // own dispatcher.
        withContext(
            viewModel.dispatcher
        ) { (action as suspend () -> ScheduleResult)() }
    } finally {
        // pending is cleared even when the action throws. In that case the exception propagates
        // and mutableState keeps its old value.
        viewModel.pending = false
    }
    o00.f_2.t(arrayOf<Any?>(state::class.simpleName))
    // The new state is published only after pending has been cleared.
    viewModel.mutableState.value = state
}

internal suspend fun executeImageRequest(imageLoader: ImageLoader, request: ImageRequest): Any? =
    imageLoader.execute(request)

/** Awaits the task and marks it as completed. */
internal suspend fun awaitTask(task: Task<*>, completed: Ref.BooleanRef): Any? {
    // await throws when the task fails or is cancelled, so completed stays false in those cases.
    val result = task.await()
    completed.element = true
    return result
}

internal suspend fun observeLiveStatus(repository: LiveStatusRepository, listener: LiveStatusListener) {
    // The upstream built by LiveStatusSource runs on IO, while listener calls run in the caller's
    // context.
    val flow = flow(LiveStatusSource(repository, null)).flowOn(Dispatchers.IO)
    // catch handles only upstream errors, and the flow completes after one. An exception thrown by
    // the listener is not caught here.
    flow.catch { o00.f_2.w(arrayOf<Any?>(it)) }.collect { listener.onLiveStatus(it) }
}

/** Builds the painter's request, executes it and maps the result to a painter state. */
@Suppress("UNCHECKED_CAST")
internal suspend fun loadPainterState(painter: AsyncImagePainter): AsyncImagePainter.State {
    val imageLoader = painter.imageLoader
    val request = painter.request
    val builder = request.newBuilder()
    // The start callback shows a Loading state, holding the placeholder converted by painter.e
    // when one exists.
    builder.target(onStart = { placeholder -> painter.f(AsyncImagePainter.State.Loading(placeholder?.let { painter.e(it) })) })
    val defined = request.defined
    // Size and scale are filled in only when the original request left them undefined.
    if (defined.sizeResolver == null) {
        builder.size(painter.sizeResolver())
    }
    if (defined.scale == null) {
        val contentScale = painter.contentScale
        // Fit and Inside map to Scale.FIT, while any other content scale, such as Crop, maps to
        // Scale.FILL.
        builder.scale(if (contentScale == ContentScale.Fit || contentScale == ContentScale.Inside) Scale.FIT else Scale.FILL)
    }
    // Anything other than an explicit EXACT becomes INEXACT. For example, an undefined precision
    // becomes INEXACT.
    if (defined.precision != Precision.EXACT) {
        builder.precision(Precision.INEXACT)
    }
    val newRequest = builder.build()
    val result = coroutineScope { imageLoader.execute(newRequest) }
    // execute returns either SuccessResult or ErrorResult, so these two branches cover every
    // result.
    return when (result) {
        is SuccessResult -> AsyncImagePainter.State.Success(painter.e(result.drawable), result)
        is ErrorResult -> AsyncImagePainter.State.Error(result.drawable?.let { painter.e(it) }, result)
    }
}

/** Passes the query on after a short pause. */
internal suspend fun searchAfterPause(fragment: DiscoverFeedFragment, text: String) {
    // If the calling coroutine is cancelled during the 450 ms wait, setQuery is never called for
    // this text.
    delay(450L)
    fragment.filterViewModel.setQuery(text)
}

/** Works out the stream status from the stream kind, the granted scope and the stream lookup. */
@Suppress("UNCHECKED_CAST")
internal suspend fun checkStreamKind(request: StreamRequest, checker: StreamStatusChecker) {
    val status = checker.status
    // A VOD stream is marked unavailable at once, before any IO lookup.
    if (request.streamKind == StreamKind.VOD) {
        status.value = StatusUnavailable(false)
        return
    }
    // Pending is published while the scope lookup runs on IO.
    status.value = StatusPending
    val scope = withContext(Dispatchers.IO, AuthScopeLookup(checker, null) as suspend CoroutineScope.() -> AuthScope)
    // A MISSING scope ends with StatusUnavailable(true). Any other scope leaves byScope Pending,
    // which lets the stream lookup go ahead.
    val byScope = if (request.streamKind == StreamKind.VOD) {
        StatusUnavailable(false)
    } else if (scope == AuthScope.MISSING) {
        StatusUnavailable(true)
    } else {
        StatusPending
    }
    if (byScope != StatusPending) {
        status.value = byScope
        return
    }
    val result = withContext(
        Dispatchers.IO,
        StreamLookups(checker, request, null, 2) as suspend CoroutineScope.() -> LookupResult
    )
    if (result !is LookupFound) {
        o00.f_2.x(arrayOf<Any?>(result))
    }
    status.value = when {
        result is LookupFound -> {
            // A blank id counts as absent, and the primary id is preferred. Ids of "" and "abc"
            // give StatusAvailable("abc"), while two blank ids give StatusUnavailable(false).
            val streamId = result.primaryId?.takeUnless { it.isBlank() }
                ?: result.secondaryId?.takeUnless { it.isBlank() }
            if (streamId != null) StatusAvailable(streamId) else StatusUnavailable(false)
        }
        // LookupMissing sets the true flag, the same result as a missing scope. LookupEmpty and
        // LookupFailed set false.
        result == LookupMissing -> StatusUnavailable(true)
        result == LookupEmpty || result is LookupFailed -> StatusUnavailable(false)
        else -> throw NoWhenBranchMatchedException()
    }
}

internal suspend fun readFileMetadata(library: MediaLibrary, file: File): Any? =
    library.metadataManager.getFileMetadataMap(file)

/** Counts one more play of the file and stamps the time; returns null when the file has no metadata. */
internal suspend fun updateFileMetadata(manager: MediaFileMetadataManager, file: File): Unit? {
    manager.logger.debug("MediaFileMetadataManager") { "play of " + file.name }
    // When there is no metadata, the function returns null before writing anything. The Unit or
    // null result tells the caller whether an update happened.
    val metadata = manager.getFileMetadataMap(file) ?: return null
    // copy keeps every other field. A playCount of 4 becomes 5, and lastPlayed is set to the
    // current time.
    manager.updateFileMetadata(
        metadata.copy(
            playCount = metadata.playCount + 1,
            lastPlayed = Date()
        )
    )
    return Unit
}

/** Gives up on the reward after 15 seconds unless it was already resolved. */
internal suspend fun closeRewardGateOnTimeout(activity: RewardGateActivity, onTimeout: () -> Unit) {
    delay(15000L)
    // If the reward was resolved during the 15-second wait, nothing else happens.
    if (activity.rewardResolved) {
        return
    }
    // The flag is set before cleanup starts. Clearing the callbacks stops further rewarded-video
    // callbacks from reaching this activity.
    activity.rewardResolved = true
    Appodeal.setRewardedVideoCallbacks(null)
    // The loading dialog may be null, in which case nothing is dismissed.
    activity.loadingDialog?.dismiss()
    // The no-fill event is logged with the activity's feature before the caller's timeout action
    // runs.
    Analytics.logEvent(activity, "reward_no_fill", "feature" to activity.feature)
    onTimeout()
}
