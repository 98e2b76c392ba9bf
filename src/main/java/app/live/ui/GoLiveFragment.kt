/*
 * Lists the streaming destinations as rows, with an optional native ad row, and turns a tap on a
 * row into a login or setup step for that destination or, once requirements and a one-time
 * notification prompt pass, into a live launch. Account state comes from activity-scoped and
 * fragment-scoped view models, and updatePlatformUser and logoutPlatform write the signed-in user
 * into the matching adapter row. Dependencies are injected by hand in onAttach through a lazily
 * built Hilt component, so sharedPreferencesImp is usable only after attach. The ad is refreshed
 * on resume and when the tab is shown again, hidden on stop and destroyed with the view.
 */
package app.live.ui

import analytics.logEvent
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.support.v4.media.session.BubbleLauncher
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseViewBindingFragment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.WebAuthActivity
import com.dalnetix.lily.live.activities.camera_live.FacebookCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.RestreamCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.model.PlatformModel
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.rtmppreset.RtmpPresetSetupActivity
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.appodeal.ads.Appodeal
import com.appodeal.ads.NativeAd
import com.appodeal.ads.nativead.NativeAdView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import app.di.FeatureComponent
import app.live.dialog2.AccountListDialog
import app.live.dialog2.AskDrawOverlayDialogFragment
import app.live.dialog2.LiveModeDialog
import app.live.dialog2.LoginMethodFragment
import app.live.dialog2.SelectMultiStreamDialogFragment
import app.live.dialog2.StreamTypeDialog
import app.live.dialog2.NotificationPromptDialog
import app.dispatch.LiveLauncher
import views.gone
import views.show
import app.kick.PlatformConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.binding.FrameRecyclerBinding
import live.BubbleTracker
import app.audio.ItemSpacingDecoration
import notifications.NotificationPromptState
import app.accounts.ui.ChooseLiveModeAdapter
import app.home.ListItem
import app.home.NativeAdItem
import app.home.PlatformAdapter
import app.home.PlatformClickListener
import app.home.PlatformDataItem
import app.schedule.ScheduleStore
import rtmp.preset.PresetSheetFragment
import rtmp.preset.StreamOrientation
import app.schedule.BroadcastPlatform
import app.schedule.ScheduledBroadcast
import app.streaming.AccountRepository
import app.streaming.SettingsStore
import strip.NextLiveStripController
import tasks.NextLiveRefreshJob
import utils.isNetworkAvailable
import utils.showToast
import app.accountlink.KickLoginViewModel
import app.accountlink.LiveAccountViewModel
import app.accountlink.RtmpViewModel
import app.accountlink.YouTubeViewModel

/**
 * Entry point for user to choose platform to go live.
 */
class GoLiveFragment :
    BaseViewBindingFragment<FrameRecyclerBinding>(FrameRecyclerBinding::inflate),
    PlatformClickListener,
    GeneratedComponentManager<Any> {

    /**
     * Assigned in injectDependencies from the app component; reading it before onAttach fails with
     * the lateinit error.
     */
    lateinit var sharedPreferencesImp: SettingsStore

    /**
     * The activityViewModels pair is shared with other fragments of the same activity, while the
     * viewModels pair lives only as long as this fragment.
     */
    val liveModeViewModel by activityViewModels<LiveAccountViewModel>()
    val kickViewModel by viewModels<KickLoginViewModel>()
    val rtmpSettingsViewModel by activityViewModels<YouTubeViewModel>()
    val rtmpDestinationViewModel by viewModels<RtmpViewModel>()

    /**
     * Created in initViews and cleared in onDestroyView, so the strip's binding is not held after
     * the view is gone.
     */
    var nextLiveStripController: NextLiveStripController? = null
    /**
     * Kept across taps so onEmptyClick reuses one dialog instance instead of stacking new ones.
     */
    var facebookAccountDialog: AccountListDialog? = null
    /**
     * Kept so openGarvaVex starts no second YouTube check while an earlier one is still active.
     */
    var youtubeLoginJob: Job? = null

    /**
     * The ad read by the NativeAdItem row and shown in the header view; loadNativeAd replaces it
     * at most once per adRefreshIntervalMs, and onDestroyView destroys it.
     */
    var nativeAd: NativeAd? = null
    @JvmField var pendingNativeAd: NativeAd? = null
    /**
     * Holds elapsedRealtime of the last request that returned an ad; elapsedRealtime is monotonic,
     * so a wall-clock change neither shortens nor stretches the refresh interval.
     */
    @JvmField var lastAdRequestTime: Long = 0L
    var lastAdLoadTime: Long = 0L
    @JvmField val adRefreshIntervalMs: Long = 60_000 // minimum 60s between ad refreshes

    /**
     * In this class it is only read and reset, by the CUSTOM_RTMP_SERVER branch of
     * onPlatformClick; the tap goes on to a launch only while it is true.
     */
    var kickPending: Boolean = false

    /**
     * Default row order; initViews may insert KICK_SERVER after FACEBOOK_SERVER. These name
     * strings are also matched in onPlatformClick, openCameraLive and accountNameFor, so a rename
     * has to be made in all of them.
     */
    val platformModels: List<PlatformModel> = listOf(
        PlatformModel("YOUTUBE_SERVER"),
        PlatformModel("TWITCH_SERVER"),
        PlatformModel("FACEBOOK_SERVER"),
        PlatformModel("MULTI_SERVER"),
        PlatformModel("CUSTOM_RTMP_SERVER"),
        PlatformModel("RESTREAM_SERVER"),
        PlatformModel("RECORD_LOCAL"),
        PlatformModel("PROMOTE_SCREEN_RECORDER_APP"),
    )

    /**
     * Every launcher is registered in a field initializer because registerForActivityResult must
     * be called before the fragment is created; each one passes its own index, 0 to 7, to
     * GoLiveResultCallback.
     */
    val rtmpPresetLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GoLiveResultCallback(this, 0))
    val accountSetupLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GoLiveResultCallback(this, 1))
    val twitchWebAuthLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GoLiveResultCallback(this, 2))
    val liveSetupLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GoLiveResultCallback(this, 3))
    val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GoLiveResultCallback(this, 4))
    val twitchLoginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GoLiveResultCallback(this, 5))
    val restreamLoginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GoLiveResultCallback(this, 6))

    /**
     * Lazy, so it is built on first use with this fragment as its click listener and the same
     * adapter is reused if the view is created again.
     */
    val adapter by lazy { PlatformAdapter(this) }

    val kickLoginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GoLiveResultCallback(this, 7))

    /**
     * Launches UserLoginTask, then finds the row whose platform name equals user.platformName,
     * stores the user on that row's model in place and redraws that position. If no row matches,
     * for example KICK_SERVER while PlatformConfig keeps it out of the list, only the task runs
     * and no login event is logged.
     */
    fun updatePlatformUser(user: UserModel) {
        viewLifecycleOwner.lifecycleScope.launch(block = UserLoginTask(this, user, null, 29))
        val platformTokenMapper = adapter.currentList.firstOrNull {
            (it as? PlatformDataItem)?.platform?.name == user.platformName
        } as? PlatformDataItem
        platformTokenMapper?.let { current ->
            val existing = current.platform
            // Found with the same name test, so it is the position of the row above. Example: with
            // the ad row at index 1, YOUTUBE_SERVER stays at 0 and TWITCH_SERVER moves to 2.
            val capturedSettings = adapter.currentList.indexOfFirst {
                (it as? PlatformDataItem)?.platform?.name == user.platformName
            }
            existing.user = user
            adapter.updateItem(capturedSettings, existing)
            val platformName = user.platformName
            // A null platformName is logged as an empty string.
            logEvent("login_success", "platform" to (platformName ?: ""))
            // Only the YouTube name is written to settings, and a missing userName is stored as an
            // empty string.
            if (user.platformName == "YOUTUBE_SERVER") {
                sharedPreferencesImp.youtubeUserName = user.userName ?: ""
            }
        }
    }

    /**
     * The logout event is logged even when no row matches; the method then returns with nothing
     * else changed.
     */
    fun logoutPlatform(platformName: String) {
        logEvent("logout", "platform" to platformName)
        val indexOfItem = adapter.currentList.firstOrNull {
            (it as? PlatformDataItem)?.platform?.name == platformName
        } as? PlatformDataItem ?: return
        val existingIndex = indexOfItem.platform
        // indexOf finds the position of the row object found just above.
        val id = adapter.currentList.indexOf(indexOfItem)
        existingIndex.user = null
        adapter.updateItem(id, existingIndex)
    }

    /**
     * Checks run in order: network, then LiveRequirements for the platform, with mode id 2 passed
     * as a flag and permission checks skipped for the two promote rows. Branches that need a
     * login, a store page or a setup sheet open it and return. Branches that fall through the
     * when, and names it does not match such as RECORD_LOCAL, reach the logging and launch at the
     * end.
     */
    override fun onPlatformClick(item: PlatformModel) {
        if (!requireContext().isNetworkAvailable()) {
            showToast(getString(R.string.check_network))
            return
        }
        val id = liveModeViewModel.liveMode.value.id
        // The promote rows only open a store page, so permission checks are turned off for them.
        val checkPermissions = item.name != "PROMOTE_SCREEN_RECORDER_APP" && item.name != "PROMOTE_SCREEN_GERMA_APP"
        if (!LiveRequirements.checkRequirements(requireContext(), item.name, id == 2, checkPermissions)) {
            return
        }
        when (item.name) {
            "FACEBOOK_SERVER" -> {
                // Both a manager login and a stored Facebook user are required; if either is
                // missing, the login method dialog is shown instead.
                if (!liveModeViewModel.facebookManager.isLoggedIn || liveModeViewModel.getFacebookUser() == null) {
                    showFacebookLogin()
                    return
                }
            }
            "PROMOTE_SCREEN_GERMA_APP" -> {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.aichat")
                        )
                    )
                } catch (e: Exception) {
                    // A failure to open the page is recorded, and the user sees no message.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                return
            }
            "TWITCH_SERVER" -> {
                if (liveModeViewModel.getTwitchUser() == null) {
                    startTwitchLogin()
                    return
                }
            }
            "KICK_SERVER" -> {
                // Kick is accepted only in modes 1 and 2, which the mapping below logs as camera
                // and game.
                if (id != 1 && id != 2) {
                    showToast(getString(R.string.kick_camera_game_only))
                    return
                }
                if (kickViewModel.state.value.user == null) {
                    startKickLogin()
                    return
                }
            }
            "MULTI_SERVER" -> {
                // Mode 3 is refused; every other mode opens the multi-stream picker with the mode
                // id and never reaches the launch below.
                if (id == 3) {
                    showToast("this feature not supported yet")
                    return
                }
                SelectMultiStreamDialogFragment(id).show(requireActivity().supportFragmentManager, "")
                return
            }
            "PROMOTE_SCREEN_RECORDER_APP" -> {
                try {
                    // The market: link fails without a store app, so the https page is tried next.
                    // An exception thrown by that fallback is recorded and otherwise ignored.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.screenrecorder")))
                } catch (e: ActivityNotFoundException) {
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.example.screenrecorder")
                            )
                        )
                    } catch (e2: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e2)
                    }
                } catch (e: Exception) {
                    // Any other failure of the first attempt is recorded without trying the https
                    // page.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                return
            }
            "YOUTUBE_SERVER" -> {
                // Without a YouTube user, StreamTypeDialog is shown instead of a launch.
                if (liveModeViewModel.getYouTubeUser() == null) {
                    StreamTypeDialog().show(
                        requireActivity().supportFragmentManager,
                        "DialogSelectYouTubeAccount"
                    )
                    return
                }
            }
            "RESTREAM_SERVER" -> {
                if (liveModeViewModel.getRestreamUser() == null) {
                    startRestreamLogin()
                    return
                }
            }
            "INSTAGRAM_RTMP_SERVER" -> {
                // Opens preset setup with the id "instagram"; its result comes back through
                // rtmpPresetLauncher.
                openRtmpPreset("instagram")
                return
            }
            "CUSTOM_RTMP_SERVER" -> {
                // The flag is reset before the check, so it applies to this tap only. Example:
                // with kickPending true but no active destination, the sheet opens and the next
                // tap opens it again unless the flag is set once more.
                val pending = kickPending
                kickPending = false
                if (!pending || liveModeViewModel.rtmpRepository.destinationStore.activeDestination() == null) {
                    showRtmpDestinationSheet()
                    return
                }
            }
        }
        // The labels are used only for the analytics event; an id outside 1 to 4 is logged as its
        // number, so 5 stays 5.
        val mode: Any = when (id) {
            1 -> "camera"
            2 -> "game"
            3 -> "mp4"
            4 -> "audio"
            else -> id
        }
        logEvent("go_live", "platform" to item.name, "mode" to mode)
        // The launch runs at once or after the notification prompt is destroyed; see
        // requestNotificationPermission.
        requestNotificationPermission(LiveLauncher(id, this, item, 2))
    }

    /**
     * Eight GoLiveJob coroutines run in the view lifecycle scope, so they are cancelled when the
     * view is destroyed. The two listeners use the fragment-ktx extension, which registers on
     * parentFragmentManager, so results sent there under either key reach LiveSetupResultListener.
     */
    override fun onViewReady() {
        viewLifecycleOwner.lifecycleScope.launch(block = GoLiveJob(this, null, 1))
        viewLifecycleOwner.lifecycleScope.launch(block = GoLiveJob(this, null, 2))
        viewLifecycleOwner.lifecycleScope.launch(block = GoLiveJob(this, null, 3))
        viewLifecycleOwner.lifecycleScope.launch(block = GoLiveJob(this, null, 4))
        viewLifecycleOwner.lifecycleScope.launch(block = GoLiveJob(this, null, 5))
        viewLifecycleOwner.lifecycleScope.launch(block = GoLiveJob(this, null, 6))
        viewLifecycleOwner.lifecycleScope.launch(block = GoLiveJob(this, null, 7))
        viewLifecycleOwner.lifecycleScope.launch(block = GoLiveJob(this, null, 11))
        bindLiveModeChip()
        setFragmentResultListener("MANAGE_ACCOUNT_REQUEST", LiveSetupResultListener(this, 0))
        setFragmentResultListener("rtmp_destination_request", LiveSetupResultListener(this, 1))
    }

    /**
     * Builds the rows, attaches the adapter, wires the next-live strip, pushes cached accounts
     * into their rows and decides whether to refresh the profile.
     */
    override fun initViews() {
        var platformNames: List<String> = platformModels.map { it.name }
        val enableKick = PlatformConfig.isEnabled
        // Kick goes right after Facebook, or last when Facebook is not listed
        if (enableKick && !platformNames.contains("KICK_SERVER")) {
            val fbIndex = platformNames.indexOf("FACEBOOK_SERVER")
            platformNames = if (fbIndex < 0) {
                platformNames + "KICK_SERVER"
            } else {
                // Example: in the default list FACEBOOK_SERVER is at index 2, so take(3) plus
                // KICK_SERVER plus drop(3) puts Kick fourth, just before MULTI_SERVER.
                platformNames.take(fbIndex + 1) + "KICK_SERVER" + platformNames.drop(fbIndex + 1)
            }
        }
        // Names that have no entry in platformModels, such as KICK_SERVER, get a new
        // PlatformModel.
        val items = platformNames.map { name ->
            platformModels.firstOrNull { it.name == name } ?: PlatformModel(name)
        }.map { PlatformDataItem(it) }.toMutableList<ListItem>()
        // The ad row goes in at index 1, right after the first platform; its lambda reads nativeAd
        // each time it is called, so an ad loaded later is picked up without rebuilding the list.
        if (!sharedPreferencesImp.isRemoveAds) {
            items.add(1, NativeAdItem { nativeAd })
        }
        adapter.submitList(items)
        binding!!.listView.adapter = adapter
        binding!!.listView.addItemDecoration(ItemSpacingDecoration())

        val controller = NextLiveStripController(
            binding = binding!!.progressBinding,
            onGoLive = HomeEntryHandler(this, 0),
            onOpen = HomeEntryHandler(this, 1),
        )
        nextLiveStripController = controller
        val owner = viewLifecycleOwner
        val provider = { findRecentStream() }
        // The job gets a provider lambda rather than a value, so findRecentStream is evaluated
        // again each time the job calls it.
        owner.lifecycleScope.launch(block = NextLiveRefreshJob(owner, controller, provider, null, 20))

        // Each cached account fills its row; every call also launches UserLoginTask.
        liveModeViewModel.getYouTubeUser()?.let { updatePlatformUser(it) }
        liveModeViewModel.getFacebookUser()?.let { updatePlatformUser(it) }
        liveModeViewModel.getTwitchUser()?.let { updatePlatformUser(it) }
        liveModeViewModel.rtmpRepository.getCustomRtmpUser()?.let { updatePlatformUser(it) }
        liveModeViewModel.getRestreamUser()?.let { updatePlatformUser(it) }
        kickViewModel.state.value.user?.let { updatePlatformUser(it) }
        // Without a cached profile, a refresh is asked for only while the AccountRepository
        // refresh job is active; with a cached profile it is always asked for.
        if (!liveModeViewModel.profileRepository.hasCachedProfile()) {
            val refreshJob = AccountRepository.refreshJob
            if (refreshJob != null && refreshJob.isActive) {
                liveModeViewModel.profileRepository.refreshProfile()
            }
        } else {
            liveModeViewModel.profileRepository.refreshProfile()
        }
        viewLifecycleOwner.lifecycleScope.launch(block = GoLiveJob(this, null, 9))
    }

    /**
     * The dialog is created on first use and reused afterwards; if it is already added, the tap is
     * ignored. Any exception from show is swallowed.
     */
    override fun onEmptyClick() {
        val fbAccountDialog = facebookAccountDialog
        if (fbAccountDialog == null) {
            facebookAccountDialog = AccountListDialog()
        } else if (fbAccountDialog.isAdded) {
            return
        }
        try {
            facebookAccountDialog?.show(parentFragmentManager, "DialogListFbAccount")
        } catch (_: Exception) {
        }
    }

    /**
     * Returns the Hilt context wrapper, building it on first use; it returns null only while the
     * base context is null and injectionDone is false.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !injectionDone) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    /**
     * View models are created through Hilt's fragment factory, which wraps the default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Volatile so the double-checked lock in generatedComponent sees a fully built manager from
     * any thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentManagerLock = Any()
    var contextWrapper: ContextWrapper? = null
    /**
     * Holds the result of FragmentGetContextFix for the base context and is set together with
     * contextWrapper.
     */
    var injectionDone = false
    /**
     * Both onAttach overloads call injectDependencies, and this flag makes only the first call do
     * the work.
     */
    var injected = false

    /**
     * Built once from the first base context; later calls keep that wrapper.
     */
    fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            injectionDone = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun injectDependencies() {
        if (!injected) {
            injected = true
            // The generated component has to implement FeatureComponent, otherwise this cast
            // throws ClassCastException.
            val injector = generatedComponent() as FeatureComponent
            val singletonComponent = injector.appComponent
            sharedPreferencesImp = singletonComponent.sharedPrefsStore.get()
            singletonComponent.preferenceStore.get()
            singletonComponent.networkMonitor.get()
        }
    }

    /**
     * Does nothing once ads are removed. The current ad is kept until adRefreshIntervalMs has
     * passed since the last successful request, and then it is destroyed and a new one is
     * requested. Example: with a request at 10,000 ms, a call at 50,000 ms gives 40,000 below
     * 60,000 and keeps the ad, while a call at 70,000 ms gives 60,000 and asks again.
     */
    fun loadNativeAd() {
        if (!sharedPreferencesImp.isRemoveAds) {
            val now = SystemClock.elapsedRealtime()
            var ad = nativeAd
            if (ad == null || now - lastAdRequestTime >= adRefreshIntervalMs) {
                ad?.destroy()
                nativeAd = null
                ad = Appodeal.getNativeAds(1).firstOrNull()
                if (ad != null) {
                    lastAdRequestTime = now
                }
            }
            // When the request returns nothing, nativeAd stays empty and no ad is registered here.
            if (ad != null) {
                nativeAd = ad
                // The header root must be a NativeAdView; the ad is registered there under the
                // "native_home" placement.
                val adView: NativeAdView = binding!!.headerBinding.root as NativeAdView
                adView.show()
                (binding!!.headerBinding.root as NativeAdView).registerView(ad, "native_home")
            }
        }
    }

    /**
     * Next upcoming broadcast of a logged-in platform, else the latest one started in the last
     * six hours; returned only when it starts within a day.
     */
    fun findRecentStream(): ScheduledBroadcast? {
        // Returns null while the fragment has no context.
        val context = context ?: return null
        val loggedIn = buildSet {
            if (liveModeViewModel.getYouTubeUser() != null) {
                add(BroadcastPlatform.YOUTUBE)
            }
            if (liveModeViewModel.getTwitchUser() != null) {
                add(BroadcastPlatform.TWITCH)
            }
        }
        val now = System.currentTimeMillis()
        // Only YouTube and Twitch accounts count, so without either there is nothing to show.
        if (loggedIn.isEmpty()) {
            return null
        }
        val entries = ScheduleStore.loadAll(context).filter { loggedIn.contains(it.platform) }
        // Takes the first future entry in the order loadAll returns; only if there is none does it
        // fall back to the latest start within the past 21,600,000 ms.
        val next = entries.firstOrNull { it.scheduledStartMs > now }
            ?: entries.filter { now - 21600000L <= it.scheduledStartMs && it.scheduledStartMs <= now }
                .maxByOrNull { it.scheduledStartMs }
        // The 86,400,000 ms limit applies only to the future case, since a past start gives a
        // negative difference. Example: a start 25 hours ahead gives 90,000,000 and returns null.
        if (next != null && next.scheduledStartMs - now <= 86400000L) {
            return next
        }
        return null
    }

    /**
     * Saves the account name, then opens the camera-live screen for the platform; an unlisted name
     * only saves the name, and accountNameFor gives an empty string for CUSTOM_RTMP_SERVER and
     * RECORD_LOCAL.
     */
    fun openCameraLive(platform: String) {
        sharedPreferencesImp.setLastLiveUsername(accountNameFor(platform))
        when (platform) {
            "FACEBOOK_SERVER" -> {
                requireActivity().startActivity(Intent(requireActivity(), FacebookCameraLiveActivity::class.java))
            }
            "TWITCH_SERVER" -> {
                requireActivity().startActivity(Intent(requireActivity(), TwitchCameraLiveActivity::class.java))
            }
            "KICK_SERVER" -> {
                // Kick and local recording are started by class name, built from CAMERA_LIVE.
                requireActivity().startActivity(Intent().setClassName(requireActivity(), CAMERA_LIVE + "KickCameraLiveActivity"))
            }
            "YOUTUBE_SERVER" -> {
                // YouTube starts only from HomeActivity, through its liveLauncher with
                // isStartingLive set first; under any other host nothing opens.
                val homeActivity = requireActivity() as? HomeActivity
                if (homeActivity != null) {
                    val intent = Intent(homeActivity, YouTubeCameraLiveActivity::class.java)
                    intent.putExtra("STREAM_GO_LIVE_KEY", null as String?)
                    homeActivity.isStartingLive = true
                    homeActivity.liveLauncher.launch(intent)
                }
            }
            "RESTREAM_SERVER" -> {
                requireActivity().startActivity(Intent(requireActivity(), RestreamCameraLiveActivity::class.java))
            }
            "CUSTOM_RTMP_SERVER" -> {
                // The active destination's orientation and resolution are copied into settings
                // before the screen starts; without one, the settings already stored are used as
                // they are.
                val destination = rtmpDestinationViewModel.rtmpRepository.destinationStore.activeDestination()
                if (destination != null) {
                    val orientation = when (destination.orientation) {
                        StreamOrientation.PORTRAIT -> "SETTING_PORTRAIT"
                        StreamOrientation.LANDSCAPE -> "SETTING_LANDSCAPE"
                    }
                    sharedPreferencesImp.setOrientation(orientation)
                    sharedPreferencesImp.setResolution(destination.resolution)
                }
                requireActivity().startActivity(Intent(requireActivity(), RTMPCameraLiveActivity::class.java))
            }
            "RECORD_LOCAL" -> {
                requireActivity().startActivity(Intent().setClassName(requireActivity(), CAMERA_LIVE + "RecorderCameraLiveActivity"))
            }
        }
    }

    /**
     * Acts only while added and before the activity's state is saved. An unconfirmed YouTube call
     * starts YouTubeLiveCheckJob, whose callback calls back in with confirmed set to true, unless
     * an earlier check is still active. Other calls save the account name and, if BubbleLauncher
     * has a config for the platform, need overlay permission: without it the ask dialog opens and
     * nothing launches.
     */
    fun openGarvaVex(platform: String, confirmed: Boolean) {
        if (isAdded && !requireActivity().supportFragmentManager.isStateSaved) {
            if (platform == "YOUTUBE_SERVER" && !confirmed) {
                val onConfirmed = { openGarvaVex(platform, true) }
                val job = youtubeLoginJob
                if (job == null || !job.isActive) {
                    youtubeLoginJob = viewLifecycleOwner.lifecycleScope.launch(
                        block = YouTubeLiveCheckJob(this, onConfirmed, null, 0)
                    )
                }
            } else {
                sharedPreferencesImp.setLastLiveUsername(accountNameFor(platform))
                if (BubbleLauncher.configFor(platform) != null) {
                    val activity = requireActivity()
                    if (!Settings.canDrawOverlays(activity)) {
                        AskDrawOverlayDialogFragment().show(activity.supportFragmentManager, "AskDrawOverlayDialog")
                        return
                    }
                    BubbleLauncher.launch(activity, sharedPreferencesImp, platform, BubbleTracker::markBubbleFirst)
                }
            }
        }
    }

    /**
     * Both attach overloads build the context wrapper and then inject; the injected flag keeps the
     * second call from injecting again.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        injectDependencies()
    }

    /**
     * The ads and the strip are released with the view, so from then on the ad row's lambda
     * returns null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        nextLiveStripController = null
        nativeAd?.destroy()
        nativeAd = null
        pendingNativeAd?.destroy()
        pendingNativeAd = null
    }

    /**
     * The inflater is cloned with a Hilt context wrapper so that views inflated here can reach
     * Hilt view components.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /** The home tab selected again (HomeTabListener): the ad and the platform rows (Kick's read again) are brought up to date. */
    fun onTabShown() {
        // viewLifecycleOwner throws when there is no view, so the call is skipped while the
        // fragment is detached or has no view.
        if (isAdded && view != null) {
            loadNativeAd()
            viewLifecycleOwner.lifecycleScope.launch(block = ResumeRefreshTask(this, requireContext(), null, 18))
        }
    }

    /**
     * When the fragment becomes visible again, the strip is bound to findRecentStream computed
     * from the current time.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            nextLiveStripController?.bind(findRecentStream())
        }
    }

    /**
     * The ad is loaded even when context is null; only the refresh task needs a context.
     */
    override fun onResume() {
        super.onResume()
        loadNativeAd()
        val context = context ?: return
        viewLifecycleOwner.lifecycleScope.launch(block = ResumeRefreshTask(this, context, null, 18))
    }

    override fun onStart() {
        super.onStart()
        sharedPreferencesImp.isRemoveAds
    }

    /**
     * Runs before onDestroyView, so binding is still set; the header is hidden and the ad
     * unregistered until loadNativeAd registers it again.
     */
    override fun onStop() {
        super.onStop()
        val frameRecyclerBinding = binding!!
        val adView: NativeAdView = frameRecyclerBinding.headerBinding.root as NativeAdView
        adView.gone()
        (frameRecyclerBinding.headerBinding.root as NativeAdView).unregisterView()
    }

    /**
     * The preset id travels as the "rtmp_preset_id" extra, and the result comes back through
     * rtmpPresetLauncher.
     */
    fun openRtmpPreset(presetId: String) {
        val intent = Intent(requireContext(), RtmpPresetSetupActivity::class.java).putExtra("rtmp_preset_id", presetId)
        rtmpPresetLauncher.launch(intent)
    }

    /**
     * When the view model returns no intent, nothing is launched and nothing is shown; if no app
     * can handle the intent, a toast is shown.
     */
    fun startKickLogin() {
        logEvent("login_initiated", "platform" to "kick")
        try {
            val intent = kickViewModel.createKickLoginIntent() ?: return
            kickLoginLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            showToast(getString(R.string.kick_no_browser))
        }
    }

    /**
     * Any launch failure only shows a toast, with no fallback.
     */
    fun startRestreamLogin() {
        logEvent("login_initiated", "platform" to "restream")
        try {
            restreamLoginLauncher.launch(liveModeViewModel.createRestreamLoginIntent())
        } catch (e: Exception) {
            showToast("Your device not support web browser")
        }
    }

    /**
     * If the browser login cannot start, a toast is shown and WebAuthActivity is opened for
     * TWITCH_SERVER through a separate launcher.
     */
    fun startTwitchLogin() {
        logEvent("login_initiated", "platform" to "twitch")
        try {
            twitchLoginLauncher.launch(liveModeViewModel.twitchAuth.createAuthIntent())
        } catch (e: Exception) {
            showToast("Your device not support web browser")
            val intent = Intent(requireActivity(), WebAuthActivity::class.java)
            intent.putExtra("SERVER", "TWITCH_SERVER")
            twitchWebAuthLauncher.launch(intent)
        }
    }

    /**
     * Returns the signed-in user's name for the platform, or an empty string when there is no
     * user, no name or an unlisted platform.
     */
    fun accountNameFor(platform: String): String {
        when (platform) {
            "FACEBOOK_SERVER" -> liveModeViewModel.getFacebookUser()?.userName?.let { return it }
            "TWITCH_SERVER" -> liveModeViewModel.getTwitchUser()?.userName?.let { return it }
            "KICK_SERVER" -> kickViewModel.state.value.user?.userName?.let { return it }
            "YOUTUBE_SERVER" -> liveModeViewModel.getYouTubeUser()?.userName?.let { return it }
            "RESTREAM_SERVER" -> liveModeViewModel.getRestreamUser()?.userName?.let { return it }
        }
        return ""
    }

    fun showFacebookLogin() {
        LoginMethodFragment().show(requireActivity().supportFragmentManager, "DialogFacebookLoginBehavior")
    }

    /** Shows the notification prompt once when notifications are off; otherwise continues at once. */
    fun requestNotificationPermission(onContinue: () -> Any?) {
        if (!NotificationPromptState.shown) {
            val context = requireContext()
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                // The flag is set before the sheet is shown, so later calls skip the prompt and
                // continue at once.
                NotificationPromptState.shown = true
                logEvent("notif_prompt_shown")
                val sheet = NotificationPromptDialog()
                // onContinue runs when the sheet is destroyed, whichever way it is dismissed, so
                // the launch still happens if the user declines.
                sheet.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        onContinue.invoke()
                    }
                })
                sheet.show(childFragmentManager, "NotificationPromptSheet")
                return
            }
        }
        onContinue.invoke()
    }

    /**
     * The tag check keeps repeated taps from stacking a second sheet.
     */
    fun showRtmpDestinationSheet() {
        val fragmentManager = requireActivity().supportFragmentManager
        if (fragmentManager.findFragmentByTag("RtmpDestinationSheet") != null) {
            return
        }
        PresetSheetFragment().show(fragmentManager, "RtmpDestinationSheet")
    }

    /** The live-mode chip over the platforms: the mode a platform's tap starts; a tap opens the mode sheet. */
    fun bindLiveModeChip() {
        val chip = binding!!.root.findViewById<TextView>(R.id.tvLiveMode)!!
        chip.setOnClickListener {
            val fragmentManager = requireActivity().supportFragmentManager
            // Showing after the state is saved would throw, and the tag check keeps a second sheet
            // from opening.
            if (!fragmentManager.isStateSaved && fragmentManager.findFragmentByTag("LiveModeDialog") == null) {
                LiveModeDialog().show(fragmentManager, "LiveModeDialog")
            }
        }
        // Collects in the view lifecycle scope, so the chip follows every mode change until the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            liveModeViewModel.liveMode.collect { mode ->
                chip.setText(ChooseLiveModeAdapter.titleOf(mode.id))
                chip.setCompoundDrawablesRelativeWithIntrinsicBounds(ChooseLiveModeAdapter.iconOf(mode.id), 0, 0, 0)
            }
        }
    }

    /**
     * Starts GoLiveJob with index 10 in the view lifecycle scope.
     */
    fun refreshPlatformStatus() {
        viewLifecycleOwner.lifecycleScope.launch(block = GoLiveJob(this, null, 10))
    }

    /**
     * Returns true once the launch path starts, even when it waits behind the notification prompt,
     * and false with no view or a failed requirement check; permission checks are always on here.
     */
    fun tryStartLive(mode: Int, platform: String): Boolean {
        if (isAdded && view != null) {
            if (LiveRequirements.checkRequirements(requireContext(), platform, mode == 2, true)) {
                requestNotificationPermission(LiveLauncher(mode, this, platform))
                return true
            }
        }
        return false
    }

    /** Hilt component, created lazily with double-checked locking. */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * The older Activity overload also runs on attach. The check rejects a reattach to a different
     * activity, since the wrapper keeps the first context.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextAccounts = contextWrapper
        Preconditions.checkState(
            contextAccounts == null || FragmentComponentManager.findActivity(contextAccounts) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initContextWrapper()
        injectDependencies()
    }

    companion object {
        /** The camera-live screens are started by their class names. */
        private const val CAMERA_LIVE = "com.dalnetix.lily.live.activities.camera_live."
    }
}
