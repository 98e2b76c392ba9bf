package com.dalnetix.lily.live.services

import android.app.Activity
import android.content.Intent
import android.os.Binder
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dashboard.ChatActionRequest
import app.dashboard.ChatMode
import app.dashboard.DashboardPanel
import app.dashboard.DashboardPanel2
import app.dashboard.LiveDashboardCard
import com.dalnetix.lily.live.model.DataResult
import com.google.api.client.util.DateTime
import com.google.api.services.youtube.model.LiveBroadcast
import com.google.api.services.youtube.model.LiveBroadcastSnippet
import app.live.stream.YouTubeAuthRepository
import com.google.api.services.youtube.model.LiveChatMessage
import com.google.api.services.youtube.model.LiveChatMessageAuthorDetails
import com.google.api.services.youtube.model.LiveChatMessageSnippet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flowOf
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DashWindowControllerTest {

    @get:org.junit.Rule
    val workManager = TestWorkManager()

    private fun find(view: View, text: String, whole: Boolean = true): View? = when {
        view is TextView && (if (whole) view.text.toString() == text else view.text.contains(text)) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text, whole) }
        else -> null
    }

    private fun backKey(dashboard: DashWindowController) {
        dashboard.rootView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    @Test
    fun theMenusDashboardButtonOpensTheCardWhoseChatPageToolsAndEndRunTheLive() {
        ShadowSettings.setCanDrawOverlays(true)
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        val intent = Intent(RuntimeEnvironment.getApplication(), YouTubeService::class.java)
            .putExtra("SERVER", "YOUTUBE_SERVER")
            .putExtra("EXTRA_MEDIA_PROJECTION_CODE", Activity.RESULT_OK)
            .putExtra("EXTRA_MEDIA_PROJECTION_DATA", data)
        (RuntimeEnvironment.getApplication() as com.dalnetix.lily.live.Application).component.sessionStore.get().streamerUser =
            com.dalnetix.lily.live.model.UserModel("YOUTUBE_SERVER", "My Channel")
        val service = Robolectric.buildService(FakeYouTubeService::class.java, intent).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        service.settingsBinding().edtTitle.setText("My game")
        service.settingsBinding().btnOk.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // With the account signed in, the live went out on a new public broadcast, whose chat the dashboard lists.
        assertEquals("public", service.privacy)
        assertTrue(service.isLive && service.isChatSendEnabled)
        service.chat.tryEmit(DataResult.Success(chatMessage("v1", "Viewer", "hello")))
        // The chat poll starts 30 s into the live.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals("Viewer", service.chatMessages.value.single().userName)
        // A new member is the dashboard's alert.
        service.chat.tryEmit(DataResult.Success(chatMessage("v2", "Member", "").apply { snippet.type = "newSponsorEvent" }))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Member", service.overlayController.currentAlert!!.userName)
        // The broadcast's viewer count comes every 30 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(17, service.viewerCount)
        // The live's account is the one signed in for its destination.
        assertEquals("My Channel", service.overlay().dashActions.buildState().accountName)

        service.onButton3Click()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val dashboard = service.overlay()
        assertTrue(dashboard.isShowing())
        assertTrue(dashboard.pages.single() is LiveDashboardCard)
        assertTrue(dashboard.pages.single().view.isAttachedToWindow)
        assertTrue(find(dashboard.rootView, "My Channel") != null)
        // The new member's thanks on the card goes to the chat, and its button goes (SwitchClickListener kind 11).
        val cardThanks = (dashboard.pages.single() as LiveDashboardCard).thanksButton
        cardThanks.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(service.getString(R.string.dash_thank_message, "Member"), service.chatMessages.value.last().message)
        assertEquals(View.GONE, cardThanks.visibility)
        // No preview has been captured yet: its scene text opens none.
        (find(dashboard.rootView, service.getString(R.string.dash_viewers_see))!!.parent as View).performClick()
        assertEquals(View.GONE, dashboard.backdrop.visibility)
        // A long press on one of the card's quick replies opens the quick replies page (LongClickHandler kind 5).
        find(dashboard.rootView, service.quickReplies().first())!!.performLongClick()
        assertTrue(dashboard.pages.last() is app.dashboard.PresetPanel)
        backKey(dashboard)

        // The card's chat card opens the chat page.
        (find(dashboard.rootView, service.getString(R.string.dash_chat))!!.parent.parent as View).performClick()
        assertTrue(dashboard.pages.last() is DashboardPanel)

        // A quick reply chip posts its text to the live's chat, which the page then lists.
        val reply = service.quickReplies().first()
        assertEquals(null, find(dashboard.rootView, " $reply", whole = false))
        find(dashboard.rootView, reply)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(reply, service.chatMessages.value.last().message)
        assertTrue(find(dashboard.rootView, " $reply", whole = false) != null)

        // A typed reply is sent with the keyboard's send action (LiveActionDispatcher kind 9).
        fun input(view: View): android.widget.EditText? = when {
            view is android.widget.EditText && view.hint == service.getString(R.string.dash_reply_hint) -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { input(view.getChildAt(it)) }
            else -> null
        }
        val field = input(dashboard.rootView)!!
        field.setText("  gg  ")
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND)
        assertEquals("gg", service.chatMessages.value.last().message)
        // The replies' edit chip opens the quick replies page (ActionInvoker kind 2); back returns to the chat page.
        find(dashboard.rootView, service.getString(R.string.dash_qr_edit))!!.performClick()
        assertTrue(dashboard.pages.last() is app.dashboard.PresetPanel)
        backKey(dashboard)
        assertTrue(dashboard.pages.last() is DashboardPanel)
        // So does a long press on a quick reply chip (LongClickHandler kind 4).
        find(dashboard.rootView, reply)!!.performLongClick()
        assertTrue(dashboard.pages.last() is app.dashboard.PresetPanel)
        backKey(dashboard)
        // A message's row starts a reply to its sender (SwitchClickListener kind 8); the new member's thanks goes to
        // the chat once, and its button goes (kind 7).
        (find(dashboard.rootView, "hello", whole = false)!!.parent as View).performClick()
        assertEquals("@Viewer ", field.text.toString())
        val thanks = find(dashboard.rootView, service.getString(R.string.dash_thank))!!
        thanks.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(service.getString(R.string.dash_thank_message, "Member"), service.chatMessages.value.last().message)
        assertEquals(View.GONE, thanks.visibility)

        // The chat tool steps the chat mode on; the health tool opens its page; back returns to
        // the chat page, then to the card, and back on the card hides the dashboard.
        dashboard.pageRouter.handleTool(ChatActionRequest.CHAT, dashboard.rootView)
        assertEquals(ChatMode.COMPACT, service.chatOnScreenMode)
        dashboard.pageRouter.handleTool(ChatActionRequest.HEALTH, dashboard.rootView)
        assertTrue(dashboard.pages.last() is DashboardPanel2)
        backKey(dashboard)
        assertTrue(dashboard.pages.last() is DashboardPanel)
        backKey(dashboard)
        assertTrue(dashboard.pages.single() is LiveDashboardCard)
        backKey(dashboard)
        assertFalse(dashboard.isShowing())

        // The card's end button asks first; its end ends the live.
        service.onButton3Click()
        assertTrue(service.isLive)
        (find(dashboard.rootView, service.getString(R.string.dash_end_live))!!.parent as View).performClick()
        assertEquals(View.VISIBLE, dashboard.backdrop.visibility)
        assertTrue(service.isLive)
        (find(dashboard.backdrop, service.getString(R.string.dash_end))!!.parent as View).performClick()
        assertFalse(service.isLive)
        assertEquals("b1", service.ended)
        assertFalse(dashboard.isShowing())
        service.onDestroy()
    }

    @Test
    fun theCardsSceneButtonTakesABreakAndGoesBackToTheGame() {
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.buildService(YouTubeService::class.java).create().get()
        service.isLive = true
        service.liveSession = LiveScene().apply { isLive = true }
        service.overlay().show(null)
        val root = service.overlay().rootView
        (find(root, service.getString(R.string.dash_action_break)) as TextView).performClick()
        assertTrue(service.liveSession!!.isBrb)
        service.overlay().renderCurrentPage()
        (find(root, service.getString(R.string.dash_action_back)) as TextView).performClick()
        assertFalse(service.liveSession!!.isBrb)
        // A waiting screen gives way to the game.
        service.liveSession!!.state.value = app.scene.ChatEvent.WAITING
        service.overlay().renderCurrentPage()
        (find(root, service.getString(R.string.dash_action_show_game)) as TextView).performClick()
        assertEquals(app.scene.ChatEvent.LIVE, service.liveSession!!.state.value)
        service.onDestroy()
    }

    @Test
    fun theSettingsToolHidesTheDashboardUntilTheQualityScreenIsGone() {
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.buildService(YouTubeService::class.java).create().get()
        val dashboard = service.overlay()
        dashboard.show(null)
        dashboard.pageRouter.handleTool(ChatActionRequest.SETTINGS, dashboard.rootView)
        assertFalse(dashboard.isShowing())
        val started = shadowOf(service).nextStartedActivity
        assertEquals(com.dalnetix.lily.live.ui.settings.LiveQualityActivity::class.java.name, started.component!!.className)
        Robolectric.buildActivity(com.dalnetix.lily.live.ui.settings.LiveQualityActivity::class.java, started).setup().pause().stop().destroy()
        assertTrue(dashboard.isShowing())
        service.onDestroy()
    }

    @Test
    fun quickPinsDropUnknownAndRepeatedKeysAndArePaddedWithTheDefaultsToFour() {
        val service = Robolectric.buildService(YouTubeService::class.java).create().get()
        val session = service.overlay().dashActions
        service.settingsStore().prefs.edit().putString("quick_pins", "voice, nope,voice,mic").commit()
        assertEquals(listOf(ChatActionRequest.VOICE, ChatActionRequest.MIC, ChatActionRequest.CAMERA, ChatActionRequest.CHAT), session.getQuickPins())
        session.setQuickPins(listOf(ChatActionRequest.SHARE))
        assertEquals(ChatActionRequest.SHARE, session.getQuickPins().first())
        assertEquals(4, session.getQuickPins().size)
        service.onDestroy()
    }

    @Test
    fun theCompactChatModeShowsTheLastMessagesOverTheLiveAndATapOpensTheChatPage() {
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.buildService(YouTubeService::class.java).create().get()
        service.settingsStore().prefs.edit().putString("chat_on_screen", ChatMode.COMPACT.key).commit()
        service.isLive = true
        service.applyChatMode()
        val bubble = service.chatBubble.value.container
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(bubble.isAttachedToWindow)

        service.chatMessages.value = listOf(com.dalnetix.lily.live.model.LiveChatModel("Viewer", null, "hello", "YOUTUBE_SERVER"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100))
        assertTrue(find(bubble, "Viewer: hello") != null)
        // Without new messages the bubble fades and lets taps through to the game.
        val window = service.chatBubble.value
        assertEquals(0, window.params!!.flags and android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertFalse(window.visible)
        assertTrue(window.params!!.flags and android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE != 0)
        bubble.performClick()
        assertTrue(service.overlay().pages.single() is DashboardPanel)

        service.isLive = false
        service.applyChatMode()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(bubble.isAttachedToWindow)
        service.onDestroy()
    }

    @Test
    fun anOverlaysMenuMovesItOnlyWhileTheOverlaysShowInTheLiveAndDeletesIt() {
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.buildService(YouTubeService::class.java).create().get()
        val root = android.widget.FrameLayout(service)
        service.items.add(OverlayItem(root, "Title", null))
        val dashboard = service.overlay()
        dashboard.show(app.effects.ValueMapper(27))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        fun more(view: View): View? = if (view.contentDescription == service.getString(R.string.dash_more)) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { more(g.getChildAt(it)) } }

        // Off the air the overlays are not composed into the live: the move only says when it can be done.
        more(dashboard.rootView)!!.performClick()
        (find(dashboard.backdrop, service.getString(R.string.dash_ov_move))!!.parent as View).performClick()
        assertEquals(service.getString(R.string.game_live_overlay_move_hint), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, dashboard.backdrop.visibility)
        assertEquals(null, service.overlayManager.value.focusedView)

        more(dashboard.rootView)!!.performClick()
        (find(dashboard.backdrop, service.getString(R.string.dash_ov_delete))!!.parent as View).performClick()
        assertTrue(service.items.isEmpty())
        service.onDestroy()
    }

    @Test
    fun theQuickRepliesFieldOpensTheKeyboardOnceTheDashboardWindowHasTheFocus() {
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.buildService(YouTubeService::class.java).create().get()
        service.setQuickReplies(listOf("GG"))
        val dashboard = service.overlay()
        dashboard.show { app.dashboard.PresetPanel(it as LiveBannerListener) }
        val field = (dashboard.pages.last() as app.dashboard.PresetPanel).input
        val keyboard = shadowOf(service.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
        assertFalse(dashboard.rootView.hasWindowFocus())
        field.requestFocus()
        assertTrue(dashboard.imeFocused)
        assertFalse(keyboard.isSoftInputVisible)
        android.view.ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnWindowFocusChange", Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(dashboard.rootView.viewTreeObserver, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(keyboard.isSoftInputVisible)
        assertEquals(null, dashboard.focusListener)
        service.onDestroy()
    }

    @Test
    fun anAvailableToolTakesTheSelectedPinsPlace() {
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.buildService(YouTubeService::class.java).create().get()
        val dashboard = service.overlay()
        dashboard.show { app.dashboard.PinnedTilesPage(it as LiveBannerListener, null) }
        val page = dashboard.pages.last() as app.dashboard.PinnedTilesPage
        // A tap on the second pin (MultiClickListener kind 5) selects it: the outline moves there.
        val row = ((page.pinnedContainer.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup)
        row.getChildAt(1).performClick()
        val pins = ((page.pinnedContainer.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup)
        assertEquals(listOf(false, true), (0..1).map { pins.getChildAt(it).foreground != null })
        var tile: View = find(dashboard.rootView, service.getString(R.string.dash_tool_text))!!
        while (!tile.hasOnClickListeners()) tile = tile.parent as View
        tile.performClick()
        assertEquals(ChatActionRequest.TEXT, page.items[1])
        assertEquals(ChatActionRequest.TEXT, dashboard.dashActions.getQuickPins()[1])
        service.onDestroy()
    }

    /** The quick replies page over a game live's dashboard whose one reply is "GG". */
    private fun presetPage(): Pair<YouTubeService, app.dashboard.PresetPanel> {
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.buildService(YouTubeService::class.java).create().get()
        service.setQuickReplies(listOf("GG"))
        service.overlay().show { app.dashboard.PresetPanel(it as LiveBannerListener) }
        return service to service.overlay().pages.last() as app.dashboard.PresetPanel
    }

    @Test
    fun theQuickRepliesDoneIconAddsTheTypedReply() {
        val (service, panel) = presetPage()
        val dashboard = service.overlay()
        panel.input.setText(" nice ")
        fun done(view: View): View? = when {
            view.contentDescription == service.getString(R.string.dash_done) -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { done(view.getChildAt(it)) }
            else -> null
        }
        done(dashboard.rootView)!!.performClick()
        assertEquals(listOf("GG", "nice"), panel.presets)
        assertEquals("", panel.input.text.toString())
        service.onDestroy()
    }

    @Test
    fun theQuickRepliesResetPutsBackTheDefaultReplies() {
        val (service, panel) = presetPage()
        val dashboard = service.overlay()
        find(dashboard.rootView, service.getString(R.string.dash_qr_reset))!!.performClick()
        assertEquals(service.resources.getStringArray(R.array.game_live_quick_reply_defaults).toList(), panel.presets)
        service.onDestroy()
    }

    @Test
    fun theWindowChatModeListsTheLiveChatInAWindowWhoseCloseTurnsTheChatOff() {
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.buildService(YouTubeService::class.java).create().get()
        service.settingsStore().prefs.edit().putString("chat_on_screen", ChatMode.WINDOW.key).commit()
        service.isLive = true
        service.applyChatMode()
        service.chatMessages.value = listOf(com.dalnetix.lily.live.model.LiveChatModel("Viewer", null, "hello", "YOUTUBE_SERVER"))
        shadowOf(Looper.getMainLooper()).idle()
        val window = service.chatWindowBinding!!
        assertTrue(window.root.isAttachedToWindow)
        assertEquals(1, window.recycleChatView.adapter!!.itemCount)
        assertEquals("1", window.txtTotalMessage.text.toString())
        service.showViewerCount(5)
        assertEquals("5", window.txtCountViewerChat.text.toString())
        // A sideways drag on the list moves the window by the finger's way after the drag began (x from the left edge).
        val params = window.root.layoutParams as android.view.WindowManager.LayoutParams
        assertEquals(android.view.Gravity.LEFT, params.gravity and android.view.Gravity.HORIZONTAL_GRAVITY_MASK)
        val startX = params.x
        fun touch(action: Int, x: Float) = window.recycleChatView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, 10f, 0))
        touch(android.view.MotionEvent.ACTION_DOWN, 10f)
        // A finger on the list holds its following of new messages, until 5 s after it leaves.
        assertTrue(service.touchActive)
        touch(android.view.MotionEvent.ACTION_MOVE, 110f)
        touch(android.view.MotionEvent.ACTION_MOVE, 150f)
        touch(android.view.MotionEvent.ACTION_UP, 150f)
        assertFalse(service.touchActive)
        assertTrue(System.currentTimeMillis() - service.lastTouchTime < 5000L)
        assertEquals(startX + 40, params.x)
        // Its corner handle resizes it by the finger's way.
        val (width, height) = params.width to params.height
        fun resize(action: Int, x: Float, y: Float) = window.ivResizeChat.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0))
        resize(android.view.MotionEvent.ACTION_DOWN, 0f, 0f)
        resize(android.view.MotionEvent.ACTION_MOVE, -40f, 50f)
        resize(android.view.MotionEvent.ACTION_UP, -40f, 50f)
        assertEquals(width - 40, params.width)
        assertEquals(height + 50, params.height)
        // Folded, the window keeps only its bar; unfolded, its height comes back.
        window.ivShowChat.performClick()
        assertEquals(android.view.WindowManager.LayoutParams.WRAP_CONTENT, params.height)
        window.ivShowChat.performClick()
        assertEquals(height + 50, params.height)

        // The glass button gives the window the glass look of the window mode, and keeps it.
        window.ivChatGlass.performClick()
        assertEquals("glass", service.settingsStore().prefs.getString("chat_window_glass", null))
        assertEquals(app.dashboard.WindowStyle.GLASS.background, (window.chatViewLayout.background as android.graphics.drawable.ColorDrawable).color)

        window.btnCloseChat.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ChatMode.OFF, service.chatOnScreenMode)
        assertFalse(window.root.isAttachedToWindow)
        service.onDestroy()
    }
}

/** The YouTube live with YouTube's answers at hand: a new broadcast with chat "c1", whose chat lists what is sent to it. */
class FakeYouTubeService : YouTubeService() {
    val chat = MutableSharedFlow<Any?>(replay = 16)
    var privacy: String? = null
    var ended: String? = null
    var title: String? = null

    override fun broadcastRequest(title: String, description: String, privacy: String, cover: java.io.File?): Flow<*> {
        this.privacy = privacy
        this.title = title
        return flowOf(DataResult.Success(LiveBroadcast().setId("b1").setSnippet(LiveBroadcastSnippet().setLiveChatId("c1"))))
    }

    /** The chat poll with its own chat stream: each message is a page of the chat, as the repository's rows. */
    override val liveChatClient: Lazy<app.ads.tasks.ChatPoller> = lazy {
        app.ads.tasks.ChatPoller({ chat.map { result ->
            DataResult.Success(listOf(YouTubeAuthRepository.toLiveChatModel(session!!, (result as DataResult.Success<*>).value as LiveChatMessage)))
        } }, YouTubeLazyProvider(this, 3), YouTubeLazyProvider(this, 4), YouTubeListLambda(this, 1))
    }

    override fun viewerCountRequest(broadcastId: String): Flow<*> = flowOf(DataResult.Success(17))

    override fun endRequest(broadcastId: String) {
        ended = broadcastId
    }

    override fun sendRequest(text: String, chatId: String): Flow<*> = flow {
        val sent = chatMessage("m${chat.replayCache.size}", "My Channel", text)
        chat.emit(DataResult.Success(sent))
        emit(DataResult.Success(YouTubeAuthRepository.toLiveChatModel(session!!, sent).apply { isChatOwner = true }))
    }
}

fun chatMessage(id: String, name: String, text: String): LiveChatMessage = LiveChatMessage().setId(id)
    .setSnippet(LiveChatMessageSnippet().setPublishedAt(DateTime(0L)).setDisplayMessage(text).setType("textMessageEvent"))
    .setAuthorDetails(LiveChatMessageAuthorDetails().setDisplayName(name).setChannelId(name))
