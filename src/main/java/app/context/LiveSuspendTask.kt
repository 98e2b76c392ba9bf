/*
 * Suspending helpers that each work only on the objects passed in, since the class holds no
 * fields: sharing an upstream flow under a SharingStarted policy, starting ad SDKs and collecting
 * bid tokens, and driving the profile, schedule, discover, channel and camera-live screens.
 * Several of them, including launchSharing in most modes, syncSchedule, watchPreferences and the
 * final collect in refreshProfile, never return on their own and end only when the calling
 * coroutine is cancelled. Callers therefore need a lifecycle-bound scope, and the cleanup in their
 * finally blocks runs only on that cancellation. The suppression lets collectFlow reference the
 * internal NO_VALUE marker of kotlinx.coroutines.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.context

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.view.View

import api.JoinFailed
import api.JoinRequest
import api.JoinResult

import camera.CameraAdapter
import camera.CameraItem
import camera.CameraSelection

import channels.ChannelsUiState
import channels.ChannelsViewModel
import channels.JoinEvent

import com.dalnetix.lily.live.Givens
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.KickCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity
import com.dalnetix.lily.live.discover.data.ChannelInfo
import com.dalnetix.lily.live.model.TwitchCategory
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener

import data.ScheduleDataSource

import databinding.FragmentScheduleListBinding

import discover.DiscoverViewModel
import discover.FeedLoader

import kick.KickChannel
import kick.KickError
import kick.KickSuccess

import java.util.concurrent.CancellationException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.NO_VALUE
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import media.compressToJpeg
import media.copyToCache

import notifier.ScheduleNotifier

import org.zaldetra.mintegral.MintegralAdapter
import org.zaldetra.mintegral.MintegralParameters
import org.zaldetra.sdk.ads.banner.BannerFormat
import org.zaldetra.sdk.auction.AdTypeParam
import org.zaldetra.taurusx.AdType
import org.zaldetra.taurusx.TaurusXAdapter
import org.json.JSONObject

import app.profile.ProfileFragment

import profileinfo.loadProfileInfo

import schedule.ScheduleAction
import schedule.ScheduleEditFragment
import schedule.ScheduleListFragment
import schedule.ScheduleRepository

import sync.ScheduleSyncService

import timber.log.Timber

import twitch.TwitchCredentials
import twitch.TwitchError
import twitch.TwitchSession

import ui.showActivityMessage
import ui.showMessage

import viewmodel.ProfileViewModel

class LiveSuspendTask {

    /**
     * Applies one SharingCommand to the shared flow. There is no stopping logic for STOP because
     * launchSharing runs this through collectLatest, which already cancels a running START
     * collection when the next command arrives.
     */
    suspend fun collectFlow(
        command: SharingCommand,
        upstream: Flow<Any?>,
        shared: MutableSharedFlow<Any?>,
        initialValue: Any?,
    ) {
        when (command) {
            SharingCommand.START -> upstream.collect(shared)
            SharingCommand.STOP -> Unit
            // NO_VALUE means no initial value was given, so the replay cache is cleared; otherwise
            // the initial value is emitted again, so a later subscriber sees it instead of a stale
            // last value.
            SharingCommand.STOP_AND_RESET_REPLAY_CACHE ->
                if (initialValue === NO_VALUE) {
                    shared.resetReplayCache()
                } else {
                    shared.tryEmit(initialValue)
                }
        }
    }

    /**
     * Starts sharing in the same three ways as the SharingStarted policies. Eagerly collects at
     * once, and Lazily waits for the first subscriber and then never stops.
     */
    suspend fun launchSharing(
        started: SharingStarted,
        upstream: Flow<Any?>,
        shared: MutableSharedFlow<Any?>,
        initialValue: Any?,
    ) {
        when {
            started === SharingStarted.Eagerly -> upstream.collect(shared)
            started === SharingStarted.Lazily -> {
                // wait for the first subscriber before collecting upstream
                shared.subscriptionCount.first { it > 0 }
                upstream.collect(shared)
            }
            else -> started.command(shared.subscriptionCount)
                .distinctUntilChanged()
                .collectLatest { command -> collectFlow(command, upstream, shared, initialValue) }
        }
    }


    /**
     * Turns the SDK's callback-based init into a suspend call. It returns Unit when init succeeds
     * and throws IllegalStateException carrying the SDK's message, which may be null, when init
     * fails.
     */
    suspend fun fetchMintegral(ad: MintegralAdapter, context: Context, params: MintegralParameters) =
        suspendCoroutine<Unit> { continuation ->
            ad.context = context

            val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()

            mBridgeSDK.init(
                mBridgeSDK.getMBConfigurationMap(
                    params.appId,
                    params.appKey
                ),
                context.applicationContext as Application,
                object : SDKInitStatusListener {
                    override fun onInitSuccess() {
                        continuation.resume(Unit)
                    }

                    override fun onInitFail(errorMessage: String?) {
                        continuation.resumeWithException(IllegalStateException(errorMessage))
                    }
                },
            )
        }


    /**
     * Builds the bid payload for one ad request. A banner in MRec format maps to the Mrec type and
     * every other banner maps to Banner.
     */
    suspend fun loadTaurusXPayload(scope: CoroutineScope, ad: AdTypeParam, adapter: TaurusXAdapter): String {
        val format = when (ad) {
            is AdTypeParam.Banner -> if (ad.bannerFormat == BannerFormat.MRec) AdType.Mrec else AdType.Banner
            is AdTypeParam.Interstitial -> AdType.Interstitial
            is AdTypeParam.Rewarded -> AdType.Rewarded
        }

        val json = JSONObject()

        // Tokens for all placements of that type are fetched concurrently in the caller's scope.
        // If any fetch throws, awaitAll throws and no payload is returned. A null token is stored
        // as "", so placements "a" with "t1" and "b" with null give {"a":"t1","b":""}, and a
        // repeated placement id keeps the last token.
        adapter.placementIds.filter { it.adType == format }.map { placement ->
            scope.async { placement.placementId to adapter.getToken(placement.placementId) }
        }
            .awaitAll()
            .forEach { (k, v) ->
                json.put(k, v ?: "")
            }

        return json.toString()
    }

    /**
     * Views are set up before listeners are attached. The three section collectors run
     * concurrently in the given scope. The final collect renders every state and keeps this call
     * suspended for as long as the state flow is collected.
     */
    suspend fun refreshProfile(fragment: ProfileFragment, scope: CoroutineScope, viewModel: ProfileViewModel) {
        fragment.setupViews()
        fragment.setupListeners()
        scope.launch { fragment.collectSection(0) }
        scope.launch { fragment.collectSection(1) }
        scope.launch { fragment.collectSection(2) }

        val context = fragment.requireContext()
        fragment.showInfo(loadProfileInfo(context))

        viewModel.state.collect { fragment.render(it) }
    }



    /**
     * Pushes every stored schedule to the notifier at once, then every 30 seconds, and also
     * whenever the "scheduled_broadcasts" preferences change.
     */
    suspend fun syncSchedule(notifier: ScheduleNotifier, dataSource: ScheduleDataSource) {
        val prefs = notifier.appContext().getSharedPreferences("scheduled_broadcasts", Context.MODE_PRIVATE)
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            notifier.update(dataSource.dao.getAll())
        }
        // SharedPreferences keeps its listeners only weakly. The local reference, which is used
        // again in finally, keeps the listener alive while the loop runs.
        prefs.registerOnSharedPreferenceChangeListener(listener)
        try {
            while (true) {
                notifier.update(dataSource.dao.getAll())
                delay(30_000L)
            }
        } finally {
            prefs.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }




    /**
     * request returns null on success or an error message on failure. A thrown exception is turned
     * into its message, or "" when it has none.
     */
    suspend fun runBroadcastUpdate(
        action: ScheduleAction,
        onSuccess: () -> Unit,
        request: suspend () -> String?,
    ) {
        val fragment = action.fragment
        val setBusy = action.setBusy

        setBusy(true)

        // a failure is reported through its message, which may be empty
        val error = runCatching { request() }.getOrElse { it.message ?: "" }

        // Busy is cleared before either outcome is handled, so the progress state resets on both
        // success and failure.
        setBusy(false)

        if (error == null) {
            onSuccess()
            action.onFinished()
        } else {
            // With the fragment detached there is no context, so the error is dropped silently.
            val context = fragment.context ?: return
            showMessage(
                fragment,
                error.takeIf(String::isNotBlank) ?: context.getString(R.string.sched_err_generic),
            )
        }
    }



    suspend fun loadScheduleRows(fragment: ScheduleListFragment, platforms: Set<String>, repository: ScheduleRepository) {
        // A failed sync becomes null, and the rest of the method then treats every requested
        // platform as failed.
        val loaded = runCatching {
            withContext(Dispatchers.IO) { repository.sync(platforms) }
        }.getOrNull()
        // The flag is cleared before the view check, so it resets even when the view is already
        // gone.
        fragment.isSyncing = false
        if (fragment.view == null) return
        (fragment.binding!! as FragmentScheduleListBinding).progressSync.visibility = View.GONE
        if (loaded != null) fragment.syncResult = loaded
        // For example, platforms {a, b} with a thrown sync lists both names, while a result whose
        // failedPlatforms is {b} lists only b.
        val failedPlatforms = if (loaded != null) loaded.failedPlatforms else platforms
        if (failedPlatforms.isNotEmpty()) {
            showMessage(
                fragment,
                fragment.getString(
                    R.string.sched_multi_sync_failed,
                    failedPlatforms.joinToString(", ") { fragment.platformName(it) },
                ),
            )
        }
        fragment.refreshList()
    }



    /**
     * Copies the picked image to a cache file, compresses it to JPEG, and installs it as the
     * cover. A failure at either step shows the same message and leaves the old cover in place.
     */
    suspend fun uploadCover(fragment: ScheduleEditFragment, uri: Uri) {
        val context = fragment.requireContext()
        val temp = withContext(Dispatchers.IO) { copyToCache(uri, context) }
        if (temp == null) {
            showMessage(fragment, fragment.getString(R.string.sched_err_cover))
            return
        }
        val jpeg = withContext(Dispatchers.IO) { compressToJpeg(temp, context) }
        // The temporary copy is deleted whether or not compression succeeded.
        temp.delete()
        if (jpeg == null) {
            showMessage(fragment, fragment.getString(R.string.sched_err_cover))
            return
        }
        // The previous cover file is removed only after a new JPEG exists.
        fragment.coverFile?.delete()
        fragment.coverFile = jpeg
        fragment.showCover(jpeg.path, null)
    }





    /**
     * Appends the next page of feed items. On failure the list is left unchanged and the error is
     * only logged.
     */
    suspend fun refreshDiscover(viewModel: DiscoverViewModel, loader: FeedLoader) {
        try {
            viewModel.items = viewModel.items + loader.loadMore()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
        }
        // The loading flag is cleared on both success and failure.
        viewModel.uiState.update { it.copy(isLoadingMore = false) }
        viewModel.refreshUi()
    }




    suspend fun joinChannel(vm: ChannelsViewModel, channel: ChannelInfo, state: ChannelsUiState,
        platformId: String) {
        // Any failure is wrapped in JoinFailed, so a JoinEvent is emitted for every join attempt
        // that is not cancelled.
        val result: JoinResult = try {
            val account = state.account
            val secondaryAccount = state.secondaryAccount
            vm.repository.join(
                channel,
                JoinRequest(
                    listOfNotNull(account, secondaryAccount?.takeIf { it != account }),
                    platformId,
                    state.title,
                ))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            JoinFailed(e)
        }
        vm.uiState.update { it.copy(loading = false) }
        vm.events.tryEmit(JoinEvent(result, channel))
    }





    /**
     * Watches the same "scheduled_broadcasts" preferences as syncSchedule, but forwards each
     * change to the service.
     */
    suspend fun watchPreferences(service: ScheduleSyncService, scope: CoroutineScope) {
        val prefs = service.appContext().getSharedPreferences("scheduled_broadcasts", Context.MODE_PRIVATE)
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            service.onSchedulesChanged()
        }
        // The listener is registered before loadSchedules runs, so a change made during loading
        // still reaches the service.
        prefs.registerOnSharedPreferenceChangeListener(listener)
        try {
            service.loadSchedules()
            scope.launch { service.watch(0) }
            scope.launch { service.watch(1) }
            // Keeps this call suspended, so the listener stays registered until cancellation runs
            // the finally block.
            awaitCancellation()
        } finally {
            prefs.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }




    /**
     * The camera query runs off the main thread, and the given first item is always placed ahead
     * of the queried ones.
     */
    suspend fun loadCameraItems(adapter: CameraAdapter, first: CameraItem, selection: CameraSelection, activity: CameraLiveActivity) {
        val rest = withContext(Dispatchers.Default) { activity.queryCameraItems() }
        adapter.submit(listOf(first) + rest, selection)
    }



    /**
     * Updates the channel's title, category and tags, then fetches the channel and prepares the
     * live screen.
     */
    suspend fun startKickLive(activity: KickCameraLiveActivity, title: String, categoryId: Long?, tags: List<String>?) {
        val updateRepository = activity.getKickViewModel().repository
        val updateResult = updateRepository.request { updateRepository.updateChannel(title, categoryId, tags) }
        // Only a KickError aborts the update step. Any other non-success result is logged and
        // reported, and the channel is still fetched.
        if (updateResult !is KickSuccess) {
            if (updateResult is KickError) {
                activity.setLiveButtonText(R.string.create_live)
                activity.showKickError(updateResult)
                return
            }
            Timber.w("%s", updateResult)
            showActivityMessage(activity, activity.getString(R.string.kick_update_failed))
        }
        val channelRepository = activity.getKickViewModel().repository
        val result = channelRepository.request { channelRepository.fetchChannel() }
        if (result is KickSuccess) {
            activity.kickChannel = result.data as KickChannel
            val controls = activity.getLiveBinding().controls
            controls.emptyState.root.visibility = View.GONE
            controls.streamInfo?.let { it.container.visibility = View.GONE }
            // The custom icon takes precedence over the profile picture; the single entry can be
            // null when neither exists.
            activity.setAvatars(listOf(activity.customIconUrl ?: activity.getUser()?.profileUrl))
            // The preview is started only when it is not already running, so repeated calls do not
            // start it twice.
            if (!activity.getPreview().isRunning()) activity.startPreview()
            activity.setLiveButtonText(R.string.start_live)
        } else {
            activity.setLiveButtonText(R.string.create_live)
            activity.showKickError(result)
        }
    }



    suspend fun startTwitchLive(activity: TwitchCameraLiveActivity, title: String, category: TwitchCategory, tags: List<String>?) {
        // The access token and user id can both be null when there is no session or user.
        val creds = TwitchCredentials(
            Givens.TWITCH_CLIENT_ID,
            (activity.getTwitchViewModel().getSession() as TwitchSession?)?.accessToken,
            activity.getTwitchViewModel().getUser()?.id,
        )
        val result = withContext(Dispatchers.IO) { creds.updateChannel(title, category, tags) }
        // A failed update is logged and reported but does not stop the live setup.
        if (result is TwitchError) {
            Timber.w("%d %s", result.code, result.message)
            showActivityMessage(activity, activity.getString(R.string.twitch_channel_update_failed))
        }
        // A channel that is already known skips waiting on the flow.
        if (activity.twitchChannel != null) {
            activity.onChannelReady()
            return
        }
        // Otherwise every channel value is handled as it arrives. collectLatest cancels a handler
        // still running when a newer value comes, and this call stays suspended while the flow is
        // collected.
        activity.getTwitchViewModel().channelFlow().collectLatest { activity.onChannelUpdate(it) }
    }

}
