package app.live.ui

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveModeModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GoLiveFragmentTest {
    private lateinit var home: HomeActivity
    private lateinit var homeController: ActivityController<HomeActivity>

    @Before
    fun openHome() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        homeController = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home = homeController.get()
    }

    private fun tapRow(label: String) {
        val list = (home.currentFragment as GoLiveFragment).binding!!.listView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvLogin)?.text == label }
        // The rows ignore taps within two seconds of the last (and of the clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The tab's account sync refreshes YouTube's stored sign-in (AccountSyncFlow): one that can't be refreshed answers the refusal. */
    @Test
    fun theAccountSyncRefreshesYouTubesStoredSignIn() {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(home).edit()
            .putString("GOOGLE_AUTH_STATE", net.openid.appauth.AuthState().jsonSerializeString()).commit()
        val sync = (home.currentFragment as GoLiveFragment).liveModeViewModel.accountSync
        val answer = kotlinx.coroutines.runBlocking { sync.accountSync() }["YOUTUBE_SERVER"]
        assertTrue((answer as com.dalnetix.lily.live.model.DataResult.Error).exception is net.openid.appauth.AuthorizationException)
    }

    /** The home tab is the go-live screen: the platform rows with the ad row second; a local recording goes live on the camera. */
    @Test
    fun homeTabListsThePlatformsAndRecordingStartsTheCameraLive() {
        val goLive = home.currentFragment as GoLiveFragment
        assertTrue(goLive.isVisible)
        val items = goLive.adapter.currentList
        assertEquals(goLive.platformModels.size + 2, items.size) // Kick is added after Facebook, the ad row at 1
        assertTrue(items[1] is app.home.NativeAdItem)

        tapRow("Video Recording")
        val started = shadowOf(home).nextStartedActivity
        assertEquals("com.dalnetix.lily.live.activities.camera_live.RecorderCameraLiveActivity", started.component!!.className)
    }

    /** The custom RTMP row without a destination opens the destinations sheet, once however often it is tapped. */
    @Test
    fun customRtmpOpensTheDestinationSheet() {
        tapRow("Input")
        assertNotNull(home.supportFragmentManager.findFragmentByTag("RtmpDestinationSheet"))
        assertEquals(null, shadowOf(home).nextStartedActivity)
    }

    /** Kick streams camera and game lives only: in audio mode its tap only says so. */
    @Test
    fun kickInAudioModeOnlyTells() {
        val goLive = home.currentFragment as GoLiveFragment
        goLive.liveModeViewModel.startLiveMode(LiveModeModel(4))
        goLive.onPlatformClick(com.dalnetix.lily.live.model.PlatformModel("KICK_SERVER"))
        assertEquals(home.getString(R.string.kick_camera_game_only), ShadowToast.getTextOfLatestToast())
    }

    /** The Facebook row's account sheet: removing the last account signs the row out. */
    @Test
    fun removingTheLastFacebookAccountSignsTheRowOut() {
        // The Facebook SDK sets itself up from the manifest's app id, through its init provider, as at the app's start.
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        val goLive = home.currentFragment as GoLiveFragment
        val user = com.dalnetix.lily.live.model.UserModel("FACEBOOK_SERVER", "Page", null, null, true, "42")
        goLive.liveModeViewModel.facebookManager.saveAccountManager.moderatorUser = user
        goLive.liveModeViewModel.liveAccounts.value = listOf(user)
        goLive.updatePlatformUser(user)

        goLive.onEmptyClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = goLive.facebookAccountDialog!!
        val rows = (sheet.binding as app.binding.RecyclerListBinding).recyclerView
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 2000)
        rows.getChildAt(0).findViewById<View>(R.id.btnAccountDelete)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val facebookRow = goLive.adapter.currentList.filterIsInstance<app.home.PlatformDataItem>().first { it.platform.name == "FACEBOOK_SERVER" }
        assertEquals(null, facebookRow.platform.user)
        assertEquals(null, goLive.liveModeViewModel.getFacebookUser())
    }

    /** A game live asks for drawing over other apps first, then opens the destination's game live set-up. */
    @Test
    fun gameLiveAsksForTheOverlayThenOpensTheSetUp() {
        val goLive = home.currentFragment as GoLiveFragment
        goLive.liveModeViewModel.startLiveMode(LiveModeModel(2))
        tapRow("Video Recording")
        assertNotNull(home.supportFragmentManager.findFragmentByTag("AskDrawOverlayDialog"))
        assertEquals(null, shadowOf(home).nextStartedActivity)

        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        tapRow("Video Recording")
        val setUp = shadowOf(home).nextStartedActivity
        assertEquals("com.dalnetix.lily.live.activities.garvavex.GarvaVexSetupActivity", setUp.component!!.className)
        assertEquals("RECORD_LOCAL", setUp.getStringExtra("game_live_setup_platform"))
    }

    /** A YouTube game live checks the channel's live set-up first (LiveNavigationAction): a channel found ready goes on to the set-up's overlay step. */
    @Test
    fun youTubeGameLiveChecksTheChannelsSetUpFirst() {
        val goLive = home.currentFragment as GoLiveFragment
        goLive.liveModeViewModel.facebookManager.saveAccountManager.streamerUser =
            com.dalnetix.lily.live.model.UserModel("YOUTUBE_SERVER", "Channel", USER_MAIL = "me@example.com")
        live.setup.SetupPreferences(home).saveReadyChannel("me@example.com", "UC1")
        goLive.liveModeViewModel.startLiveMode(LiveModeModel(2))
        goLive.onPlatformClick(com.dalnetix.lily.live.model.PlatformModel("YOUTUBE_SERVER"))
        repeat(50) {
            if (home.supportFragmentManager.findFragmentByTag("AskDrawOverlayDialog") == null) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertNotNull(home.supportFragmentManager.findFragmentByTag("AskDrawOverlayDialog"))
        assertEquals(null, home.supportFragmentManager.findFragmentByTag("YtSetupSheet"))
    }

    /** The live-mode chip opens the mode sheet; picking the game live makes a platform's tap open the game live set-up. */
    @Test
    fun liveModeSheetPicksTheGameLive() {
        val goLive = home.currentFragment as GoLiveFragment
        goLive.requireView().findViewById<TextView>(R.id.tvLiveMode)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = home.supportFragmentManager.findFragmentByTag("LiveModeDialog") as app.live.dialog2.LiveModeDialog
        val rows = sheet.binding!!.list
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 2000)
        assertEquals(3, rows.adapter!!.itemCount)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, goLive.liveModeViewModel.liveMode.value.id)
        // Kept for the next start.
        assertEquals(2, goLive.sharedPreferencesImp.prefs.getInt("KEY_LIVE_STREAM_MODE", 1))
        assertTrue(!sheet.isAdded)
        assertEquals(home.getString(R.string.p3_live_mode_game), goLive.requireView().findViewById<TextView>(R.id.tvLiveMode)!!.text.toString())
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        tapRow("Video Recording")
        assertEquals("com.dalnetix.lily.live.activities.garvavex.GarvaVexSetupActivity", shadowOf(home).nextStartedActivity.component!!.className)
    }

    /** The destinations sheet's "go live": the saved destination's orientation and resolution are kept, and the RTMP camera live opens. */
    @Test
    fun destinationGoLiveStartsTheRtmpCameraLive() {
        val goLive = home.currentFragment as GoLiveFragment
        val store = goLive.liveModeViewModel.rtmpRepository.destinationStore
        store.saveDestination(rtmp.preset.RtmpDestination("custom", "rtmp://example.com/live", "key", rtmp.preset.StreamOrientation.PORTRAIT, "1080p", 0L, 0L))
        store.setActiveDestination("custom")

        goLive.parentFragmentManager.setFragmentResult("rtmp_destination_request", android.os.Bundle().apply {
            putString("preset_id", "custom")
            putString("action", "go_live")
        })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity", shadowOf(home).nextStartedActivity.component!!.className)
        assertEquals("SETTING_PORTRAIT", goLive.sharedPreferencesImp.prefs.getString("SETTING_ORIENTATION", null))
        assertEquals("1080p", goLive.sharedPreferencesImp.resolution)
    }

    /** With notifications off the first go-live asks once; the live goes ahead when the prompt closes. */
    @Test
    fun notificationPromptShowsOnceThenTheLiveGoesOn() {
        shadowOf(home.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        notifications.NotificationPromptState.shown = false
        val goLive = home.currentFragment as GoLiveFragment
        assertTrue(goLive.tryStartLive(1, "RECORD_LOCAL"))
        shadowOf(Looper.getMainLooper()).idle()
        val prompt = goLive.childFragmentManager.findFragmentByTag("NotificationPromptSheet") as app.live.dialog2.NotificationPromptDialog
        assertEquals(null, shadowOf(home).nextStartedActivity)

        prompt.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(home).nextStartedActivity.component!!.className.endsWith("RecorderCameraLiveActivity"))
        // Asked once: the next start goes ahead at once.
        assertTrue(goLive.tryStartLive(1, "RECORD_LOCAL"))
        assertNotNull(shadowOf(home).nextStartedActivity)
    }

    /** YouTube without an account: its tap asks for the account type; with no browser for the sign-in page the sign-in fails. */
    @Test
    fun youtubeWithoutAccountAsksTheAccountTypeThenSignsIn() {
        tapRow("Login")
        val sheet = home.supportFragmentManager.findFragmentByTag("DialogSelectYouTubeAccount") as app.live.dialog2.StreamTypeDialog
        (sheet.binding as app.binding.SelectYoutubeAccountDialogBinding).googleAccountLabel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(home.getString(R.string.sign_in_failed), ShadowToast.getTextOfLatestToast())
    }

    /** Signing in to Facebook: its row, bound signed out before, shows the user's name without the login label. */
    @Test
    fun facebookSignInHidesTheRowsLoginLabel() {
        val goLive = home.currentFragment as GoLiveFragment
        val index = goLive.adapter.currentList.indexOfFirst { (it as? app.home.PlatformDataItem)?.platform?.name == "FACEBOOK_SERVER" }
        val holder = goLive.adapter.onCreateViewHolder(goLive.binding!!.listView, 2)
        goLive.adapter.onBindViewHolder(holder, index)
        goLive.updatePlatformUser(com.dalnetix.lily.live.model.UserModel("FACEBOOK_SERVER", "Page", null, null, true, "42"))
        goLive.adapter.onBindViewHolder(holder, index)
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.tvLoginFbInLayout)!!.visibility)
    }

    /** Facebook without an account asks for the login method, whose pick opens the SDK's login for the tab's result. */
    @Test
    fun facebookWithoutAccountAsksTheLoginMethodThenSignsIn() {
        // The Facebook SDK sets itself up from the manifest's app id, through its init provider, as at the app's start.
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        val goLive = home.currentFragment as GoLiveFragment
        val row = goLive.adapter.currentList.filterIsInstance<app.home.PlatformDataItem>().first { it.platform.name == "FACEBOOK_SERVER" }
        goLive.onPlatformClick(row.platform)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = home.supportFragmentManager.findFragmentByTag("DialogFacebookLoginBehavior") as app.live.dialog2.LoginMethodFragment
        val binding = sheet.binding as app.binding.SelectYoutubeAccountDialogBinding
        assertEquals("Facebook App Login", binding.googleAccountLabel.text.toString())
        binding.googleAccountLabel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, home.supportFragmentManager.findFragmentByTag("DialogFacebookLoginBehavior"))
        assertEquals("com.facebook.FacebookActivity", shadowOf(home).nextStartedActivityForResult.intent.component!!.className)
    }

    /** Signed in to Facebook (the SDK's token and the saved user), the row opens the Facebook camera live. */
    @Test
    fun signedInFacebookRowOpensTheFacebookCameraLive() {
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        com.facebook.AccessToken.setCurrentAccessToken(com.facebook.AccessToken("token", com.facebook.FacebookSdk.getApplicationId(), "42",
            null, null, null, null, null, null, null))
        try {
            val goLive = home.currentFragment as GoLiveFragment
            goLive.liveModeViewModel.facebookManager.setFacebookUser(
                com.dalnetix.lily.live.model.UserModel("FACEBOOK_SERVER", "Page", null, null, true, "42"))
            goLive.onPlatformClick(com.dalnetix.lily.live.model.PlatformModel("FACEBOOK_SERVER"))
            shadowOf(Looper.getMainLooper()).idle()
            val started = shadowOf(home).nextStartedActivityForResult
            assertEquals("com.dalnetix.lily.live.activities.camera_live.FacebookCameraLiveActivity", started.intent.component!!.className)
        } finally {
            com.facebook.AccessToken.setCurrentAccessToken(null)
        }
    }

    /** The next-live strip shows a YouTube live scheduled within the day; its go-live starts it in its mode from the home screen. */
    @Test
    fun nextLiveStripGoesLiveWithTheScheduledEntry() {
        val goLive = home.currentFragment as GoLiveFragment
        // The platforms' repositories share the app's signed-in users.
        goLive.liveModeViewModel.facebookManager.saveAccountManager.streamerUser =
            com.dalnetix.lily.live.model.UserModel("YOUTUBE_SERVER", "Channel")
        app.schedule.ScheduleStore.save(home, app.schedule.ScheduledBroadcast("b1", "Morning show", System.currentTimeMillis() + 3_600_000L))
        goLive.onHiddenChanged(false)

        val strip = goLive.binding!!.progressBinding
        assertEquals(View.VISIBLE, strip.root.visibility)
        assertEquals("Morning show", strip.firstText.text.toString())
        (strip.secondSlot as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals("com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity", started.intent.component!!.className)
        assertTrue(home.isStartingLive)
    }

    /** Twitch without an account and without a browser: the in-app sign-in page opens for the tab's result. */
    @Test
    fun twitchWithoutBrowserOpensTheInAppSignIn() {
        val goLive = home.currentFragment as GoLiveFragment
        goLive.onPlatformClick(com.dalnetix.lily.live.model.PlatformModel("TWITCH_SERVER"))
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals("com.dalnetix.lily.live.activities.WebAuthActivity", started.intent.component!!.className)
        assertEquals("TWITCH_SERVER", started.intent.getStringExtra("SERVER"))
    }

    /** Restream's sign-in page back without an authorization: the code exchange fails and the tab says so. */
    @Test
    fun restreamSignInWithoutAuthorizationFails() {
        val goLive = home.currentFragment as GoLiveFragment
        GoLiveResultCallback(goLive, 6).onActivityResult(androidx.activity.result.ActivityResult(android.app.Activity.RESULT_OK, android.content.Intent()))
        // The exchange runs on the IO dispatcher; its answer comes back on the main thread.
        repeat(100) {
            if (ShadowToast.getTextOfLatestToast() == null) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertEquals(home.getString(R.string.sign_in_failed), ShadowToast.getTextOfLatestToast())
    }

    /** Twitch's sign-in page back without a token: the tab's result handler (SignInResultLambda) says the sign-in failed. */
    @Test
    fun twitchSignInWithoutTokenFails() {
        val goLive = home.currentFragment as GoLiveFragment
        GoLiveResultCallback(goLive, 2).onActivityResult(androidx.activity.result.ActivityResult(android.app.Activity.RESULT_OK, android.content.Intent()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(home.getString(R.string.sign_in_failed), ShadowToast.getTextOfLatestToast())
    }

    /** Multistream: the picker lists the accounts; a row's sign-in opens the platform list, whose Twitch sign-in opens the in-app sign-in page. */
    @Test
    fun multistreamPickerSignsInThroughThePlatformList() {
        tapRow("Multi-Stream")
        val picker = home.supportFragmentManager.fragments.filterIsInstance<app.live.dialog2.SelectMultiStreamDialogFragment>().single()
        // With no account switched on, OK asks for two platforms and the picker stays.
        (picker.binding as databinding.DialogSelectMultiStreamBinding).btnOk.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(home.getString(R.string.choose_two_platform), ShadowToast.getTextOfLatestToast())

        val rows = (picker.binding as databinding.DialogSelectMultiStreamBinding).rcvAccount
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 4000)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btnSignIn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = home.supportFragmentManager.findFragmentByTag("DialogManageAccount") as app.live.dialog2.PlatformListFragment
        assertTrue(picker.isRemoving || !picker.isAdded)

        val platforms = (list.binding as app.binding.RecyclerBinding).recyclerView
        platforms.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        platforms.layout(0, 0, 1080, 4000)
        platforms.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btnSignIn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals("com.dalnetix.lily.live.activities.WebAuthActivity", started.intent.component!!.className)
        assertEquals("TWITCH_SERVER", started.intent.getStringExtra("SERVER"))
    }

    /** Two signed-in accounts are switched on in the picker: OK starts the multi camera live to both and closes the picker. */
    @Test
    fun multistreamPickerStartsTheCameraLiveToTheSwitchedOnAccounts() {
        val goLive = home.currentFragment as GoLiveFragment
        val users = goLive.liveModeViewModel.facebookManager.saveAccountManager
        users.streamerUser = com.dalnetix.lily.live.model.UserModel("YOUTUBE_SERVER", "Channel")
        users.botUser = com.dalnetix.lily.live.model.UserModel("TWITCH_SERVER", "ana_tw")
        // Picasso (the rows' avatars) gets its context from its provider, as the app's start does.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        tapRow("Multi-Stream")
        val picker = home.supportFragmentManager.fragments.filterIsInstance<app.live.dialog2.SelectMultiStreamDialogFragment>().single()
        val binding = picker.binding as databinding.DialogSelectMultiStreamBinding
        binding.rcvAccount.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        binding.rcvAccount.layout(0, 0, 1080, 4000)
        binding.btnOk.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(home).nextStartedActivity
        assertEquals("com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity", started.component!!.className)
        assertTrue(started.getBooleanExtra("youtube_enabled", false) && started.getBooleanExtra("twitch_enabled", false))
        assertEquals(false, started.getBooleanExtra("facebook_enabled", true))
        assertTrue(!picker.isAdded)
    }

    /** The picker shown when the screen is recreated (a rotation) comes back, for the same live mode. */
    @Test
    fun multistreamPickerComesBackAfterRecreation() {
        tapRow("Multi-Stream")
        val recreated = homeController.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = recreated.supportFragmentManager.fragments.filterIsInstance<app.live.dialog2.SelectMultiStreamDialogFragment>().single()
        assertEquals(1, picker.sourceIndex)
    }

    /** The platform list's sign-out: the Twitch row shows no user at once and the saved Twitch user is dropped. */
    @Test
    fun platformListSignOutClearsTheRowAndTheSavedUser() {
        val goLive = home.currentFragment as GoLiveFragment
        val users = goLive.liveModeViewModel.facebookManager.saveAccountManager
        users.botUser = com.dalnetix.lily.live.model.UserModel("TWITCH_SERVER", "ana_tw")
        app.live.dialog2.PlatformListFragment().show(home.supportFragmentManager, "DialogManageAccount")
        shadowOf(Looper.getMainLooper()).idle()
        val list = home.supportFragmentManager.findFragmentByTag("DialogManageAccount") as app.live.dialog2.PlatformListFragment
        val platforms = (list.binding as app.binding.RecyclerBinding).recyclerView
        platforms.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        platforms.layout(0, 0, 1080, 4000)
        platforms.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btnSignOut)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(null, users.botUser)
        assertEquals(null, (platforms.adapter as app.accounts.ui.PlatformAdapter).items.filterIsInstance<com.dalnetix.lily.live.model.PlatformModel>()[1].user)
    }

    /** The overlay dialog's OK opens the permission's settings for this app, with the guide over them. */
    @Test
    fun overlayDialogOkOpensThePermissionSettingsAndTheGuide() {
        val goLive = home.currentFragment as GoLiveFragment
        goLive.liveModeViewModel.startLiveMode(LiveModeModel(2))
        tapRow("Video Recording")
        val dialog = home.supportFragmentManager.findFragmentByTag("AskDrawOverlayDialog") as app.live.dialog2.AskDrawOverlayDialogFragment
        dialog.requireView().findViewById<View>(R.id.btnOke)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = generateSequence { shadowOf(home).nextStartedActivity }.toList()
        val settings = started.single { it.action == "android.settings.action.MANAGE_OVERLAY_PERMISSION" }
        assertEquals("package:" + home.packageName, settings.dataString)
        assertEquals("com.dalnetix.lily.live.activities.SliderActivity", started.last { it.component != null }.component!!.className)
    }
}
