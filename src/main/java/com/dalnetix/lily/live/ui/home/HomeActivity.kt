package com.dalnetix.lily.live.ui.home

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.account.HomeClickAction
import app.home.HomeDelayedAction
import app.home.HomeScreenHost
import app.home.HomeTabController
import app.home.HomeTabListener
import app.home.HomeTaskCallback
import app.home.HomeTasksCoroutine
import app.home.HomeViewModelLambda
import app.home.SetupType
import app.accountlink.LiveAccountViewModel
import app.graphics.blend.ToastHelper
import app.live.dialog2.DialogOverlayListener
import app.live.dialog2.answerOverlayDialog
import app.live.ui.ContentTabsFragment
import app.live.ui.GoLiveFragment
import app.live.ui.PlatformType
import app.live.stream.BillingManager
import app.live.ui.SettingsFragment
import app.profile.ProfileFragment
import app.schedule.BroadcastPlatform
import app.schedule.ScheduleStore
import app.schedule.ScheduledBroadcast
import app.ui4.DiscoverTabFragment
import app.streaming.SettingsStore
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.databinding.ActivityHomeBinding
import com.dalnetix.lily.live.model.LiveModeModel
import com.dalnetix.lily.live.services.LiveStreamService
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import live.setup.LiveSetup

/**
 * The home screen: a bottom tab bar (home, videos, discover, settings, profile) over the container
 * that holds the selected tab's fragment.
 *
 * Its base Hilt_HomeActivity holds Hilt's activity component manager (so the tabs' Hilt fragments get
 * their components) and registers ads.ActivityInjector, whose case 26 sets the settings store. The tab listener
 * (app/home/HomeTabListener) swaps the tabs' fragments: the go-live screen (Home), Videos, Discover,
 * Settings and Profile; the tabs' view models come from Hilt's view-model factory
 * (app/di/RepositoryComponent).
 */
class HomeActivity : Hilt_HomeActivity<ActivityHomeBinding>(), DialogOverlayListener {
    lateinit var sharedPreferencesImp: SettingsStore

    /**
     * The view model, lazily (app.home.HomeDelayedAction sets its broadcast id), from Hilt's view-model factory
     * through app.home.HomeViewModelLambda (0 factory, 1 store, 2 extras).
     */
    @Suppress("UNCHECKED_CAST")
    val accountViewModelLazy = ViewModelLazy(LiveAccountViewModel::class, HomeViewModelLambda(this, 1) as () -> ViewModelStore,
        HomeViewModelLambda(this, 0) as () -> ViewModelProvider.Factory, HomeViewModelLambda(this, 2) as () -> CreationExtras)

    /** The tabs' shared view model (the go-live tab's live mode and accounts); app/home/HomeTasksCoroutine reads it. */
    val viewModel by accountViewModelLazy

    /** The tabs' fragments once opened (HomeTabListener reads them). */
    var goLiveFragment: GoLiveFragment? = null

    /** Closes the last tab's sheets on a tab change (HomeTabListener). */
    val tabController = HomeTabController(this)
    var contentTabsFragment: ContentTabsFragment? = null
    var discoverFragment: DiscoverTabFragment? = null
    var settingsFragment: SettingsFragment? = null
    var profileFragment: ProfileFragment? = null

    /** Set while a live screen the go-live tab started for a result (YouTube's) is starting. */
    var isStartingLive = false

    /**
     * YouTube's live screens, started for a result: back here the start is over, and a paused live opens the
     * videos tab (app/home/HomeTaskCallback, kind 0).
     */
    val liveLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomeTaskCallback(this, 0))

    /** Play's review client, once a review is asked for (HomeTaskCallback kind 1 launches its flow). */
    var reviewManager: ReviewManager? = null

    /** The header's VIP, schedule and account buttons: app.account.HomeClickAction's actions 0, 1 and 2 (initViews). */
    val screenHost = HomeScreenHost(this)

    /** The fragment on screen. */
    var currentFragment: Fragment? = null
        private set

    override fun initViews() {
        val tabs = binding.tabLayout
        for (label in TAB_LABELS) {
            val tabView = layoutInflater.inflate(R.layout.item_home_tab, tabs, false)
            tabView.findViewById<TextView>(R.id.tabLabel)!!.text = label
            tabs.addTab(tabs.newTab().setCustomView(tabView))
        }
        tabs.addOnTabSelectedListener(HomeTabListener(this))
        listOf(R.id.btnHomeVip, R.id.btnHomeSchedule, R.id.btnHomeAccount).forEachIndexed { action, id ->
            findViewById<View>(id)!!.setOnClickListener { HomeClickAction(screenHost, action).invoke() }
        }
        contentTabsFragment = ContentTabsFragment()
        settingsFragment = SettingsFragment()
        profileFragment = ProfileFragment()
        // The first tab is selected as the tabs are added: the go-live screen opens with the screen.
        val goLive = GoLiveFragment().also { goLiveFragment = it }
        showFragment(goLive)
        setCurrentFragment(goLive)
    }

    /**
     * The home jobs of app/home/HomeTasksCoroutine: the live mode followed (kind 0), the streak reminders planned
     * from the live history (kind 8), then what the intent asks for.
     */
    override fun initData() {
        runTask(0)
        runTask(8)
        openRequestedTab(intent)
    }

    fun runTask(index: Int) {
        lifecycleScope.launch { HomeTasksCoroutine(this@HomeActivity, index).run() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        openRequestedTab(intent)
    }

    /**
     * The local-videos extra, the shorts share screen's "see it in Shorts" extra (the videos tab's shorts page), a
     * paused live (IS_PAUSE_STREAM), a schedule reminder's go-live (its broadcast extras) or a notification's target.
     */
    private fun openRequestedTab(intent: Intent) {
        if (intent.getBooleanExtra(EXTRA_OPEN_LOCAL_VIDEOS, false)) showLocalVideos()
        if (intent.getBooleanExtra(EXTRA_OPEN_SHORTS, false)) runTask(5)
        if (intent.getBooleanExtra("IS_PAUSE_STREAM", false)) runTask(9)
        if (intent.getStringExtra(EXTRA_GO_LIVE_BROADCAST_ID) != null || intent.getStringExtra(EXTRA_OPEN_TARGET) != null) runTask(7)
    }

    fun selectTab(position: Int) {
        binding.tabLayout.getTabAt(position)?.select()
    }

    /** Switches to the videos tab and, once it is shown, its saved-videos page (HomeTasksCoroutine kind 1). */
    fun showLocalVideos() {
        selectTab(1)
        runTask(1)
    }

    /** A new live mode (the go-live tab's): its platform rows are refreshed for it. */
    fun showLiveMode(mode: LiveModeModel) {
        if (goLiveFragment?.view != null) goLiveFragment?.refreshPlatformStatus()
    }

    /**
     * What a notification left for home (HomeTasksCoroutine kind 7), once per intent: the YouTube set-up sheet
     * (the ready check's notification, through the splash), or a schedule reminder's go-live
     * (app/schedule/ReminderScheduler): the scheduled live of the intent's broadcast and platform starts from the home tab
     * after app.home.HomeDelayedAction's delay.
     */
    fun handlePendingLaunch() {
        if (intent.getStringExtra(EXTRA_OPEN_TARGET) == "YT_SETUP") {
            intent.removeExtra(EXTRA_OPEN_TARGET)
            LiveSetup.showSetupSheet(supportFragmentManager, "notification", false)
            return
        }
        val broadcastId = intent.getStringExtra(EXTRA_GO_LIVE_BROADCAST_ID) ?: return
        val platform = intent.getStringExtra(EXTRA_GO_LIVE_PLATFORM) ?: BroadcastPlatform.YOUTUBE.key
        intent.removeExtra(EXTRA_GO_LIVE_BROADCAST_ID)
        val key = if (platform == BroadcastPlatform.YOUTUBE.key) broadcastId else "$platform:$broadcastId"
        lifecycleScope.launch { HomeDelayedAction().startLiveAfterDelay(this@HomeActivity, key) }
    }

    /** A live service on the air: a reminder's go-live waits for its end (app.home.HomeDelayedAction). */
    fun isStreaming(): Boolean = LiveStreamService.instanceRef?.get()?.isRunning == true

    /** The scheduled live of the view model's broadcast id (set by app.home.HomeDelayedAction), once. */
    fun showGoLiveDialogOrGoLive() {
        val key = viewModel.broadcastIdFlow.value ?: return
        viewModel.broadcastIdFlow.value = null
        ScheduleStore.find(this, key)?.let { showScheduledEntry(it) }
    }

    /** Shows [fragment] in the container and hides the other tabs' fragments. */
    fun showFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        for (other in supportFragmentManager.fragments) {
            if (other !== fragment) transaction.hide(other)
        }
        if (!fragment.isAdded) transaction.add(R.id.container, fragment)
        transaction.show(fragment).commitNowAllowingStateLoss()
    }

    /** The billing manager: whether the user bought the removal of ads (no interstitial then). */
    fun getPremiumManager(): BillingManager = (application as Application).billingClientWrapper.get() as BillingManager

    /** A live paused (not ended) on its screen: its broadcast waits on the videos tab's YouTube page. */
    fun handlePauseStream() {
        lifecycleScope.launch {
            delay(300)
            contentTabsFragment?.selectTab(PlatformType.YOUTUBE)
        }
    }

    fun setCurrentFragment(fragment: Fragment) {
        currentFragment = fragment
    }

    /** The next-live strip's go-live: the scheduled live starts on its platform in its mode, from the home tab. */
    fun showScheduledEntry(entry: ScheduledBroadcast) {
        selectTab(0)
        goLiveFragment?.tryStartLive(entry.liveMode, entry.platform.name + "_SERVER")
    }

    /** The next-live strip's tap: the live's page in the browser (none while it has no link). */
    fun openLink(url: String?) {
        if (!url.isNullOrEmpty()) ToastHelper.openUrl(this, url)
    }

    /** The overlay-permission dialog's OK (the go-live tab's, the multistream picker's): the permission's settings and their guide. */
    override fun onOkClicked() = answerOverlayDialog(this, 0)

    override fun onCloseClicked() = answerOverlayDialog(this, 1)

    companion object {
        private val TAB_LABELS = listOf("Home", "Videos", "Discover", "Settings", "Profile")

        /** Set by the settings tab's local-videos entry when it starts this screen from elsewhere. */
        const val EXTRA_OPEN_LOCAL_VIDEOS = "extra_open_local_videos"
        const val EXTRA_OPEN_SHORTS = "extra_open_shorts"
        const val EXTRA_GO_LIVE_BROADCAST_ID = "extra_go_live_broadcast_id"
        const val EXTRA_GO_LIVE_PLATFORM = "extra_go_live_platform"
        const val EXTRA_OPEN_TARGET = "extra_open_target"

        /** Home, opening [target] once shown (handlePendingLaunch). */
        @JvmStatic
        fun createIntent(context: Context, target: SetupType): Intent =
            Intent(context, HomeActivity::class.java).putExtra(EXTRA_OPEN_TARGET, target.name)

        @JvmStatic
        fun discoverTabPosition(): Int = 2

        @JvmStatic
        fun settingsTabPosition(): Int = 3
    }
}
