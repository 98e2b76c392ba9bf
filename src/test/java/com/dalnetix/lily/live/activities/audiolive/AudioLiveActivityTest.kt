package com.dalnetix.lily.live.activities.audiolive

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.widget.PopupWindow
import app.live.audio.PopupItemClickListener
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.UserModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import player.state.StreamStatus

/** The audio screens' shared base, under a destination whose go-live button starts the stream and whose running state shows the live controls. */
@RunWith(RobolectricTestRunner::class)
class AudioLiveActivityTest {
    class Screen : AudioLiveActivity() {
        val states = mutableListOf<Int>()
        val chatRows = mutableListOf<String>()
        override fun onChatMessageSent(liveChatModel: LiveChatModel) { chatRows += "first:" + liveChatModel.message }
        override fun onChatMessageReceived(liveChatModel: LiveChatModel) { chatRows += "second:" + liveChatModel.message }
        override fun getCurrentUser(): UserModel? = null
        // The settings the destinations' injector hands their screens.
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            sharedPreferencesImp = app.streaming.SettingsStore(androidx.preference.PreferenceManager.getDefaultSharedPreferences(this))
            super.onCreate(savedInstanceState)
        }
        override fun setupViews() {
            super.setupViews()
            binding.btnGoLive.setOnClickListener { startStreaming() }
        }
        override fun handleStreamEvent(status: StreamStatus) {
            super.handleStreamEvent(status)
            states += status.state
            // As the destinations' starters do (app.live.audio.RtmpAudioLiveStarter).
            when (status.state) {
                1 -> showGoLiveProgress()
                3 -> { showGoLiveButton(com.dalnetix.lily.live.R.string.start_live); prepareLiveUi() }
                0 -> showPrePublishUi(null)
            }
        }
    }

    @Test
    fun opensReadyThenGoesLiveAndBackThroughTheSessionStates() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        val binding = screen.binding
        assertEquals(View.VISIBLE, binding.btnGoLive.visibility)
        assertEquals(View.GONE, binding.ivEndLive.visibility)

        binding.btnGoLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1, 3), screen.states)
        assertEquals(View.GONE, binding.btnGoLive.visibility)
        assertEquals(View.VISIBLE, binding.chronometerTimer.visibility)

        binding.ivEndLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1, 3, 4, 0), screen.states)
        assertNull(screen.streamSession)
        assertEquals(View.VISIBLE, binding.btnGoLive.visibility)
        assertTrue(binding.btnGoLive.isEnabled)
        assertEquals(View.GONE, binding.pbEndStream.visibility)
    }

    @Test
    fun aChatMenuRowClosesThePopupAndReachesTheScreensHandlerForThatRow() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        val model = LiveChatModel().apply { message = "hi" }
        val popup = PopupWindow(View(screen), 10, 10)
        popup.showAtLocation(screen.binding.root, 0, 0, 0)
        PopupItemClickListener(popup, screen, model, 0).onClick(null)
        assertFalse(popup.isShowing)
        PopupItemClickListener(popup, screen, model, 1).onClick(null)
        assertEquals(listOf("first:hi", "second:hi"), screen.chatRows)
    }

    /** A stream that drops (idle without the end button) is told as a network problem and the chat stays; the end button's idle clears the chat quietly. */
    @Test
    fun aDroppedStreamIsToldAsANetworkProblemWhileTheEndButtonClearsTheChat() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        screen.binding.btnGoLive.performClick()
        screen.addChatMessage(LiveChatModel().apply { message = "yo" })
        screen.streamSession!!.stop(screen)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen.getString(R.string.check_network), ShadowToast.getTextOfLatestToast())
        assertEquals(1, screen.chatAdapter!!.itemCount)
        assertEquals(View.VISIBLE, screen.binding.btnGoLive.visibility)

        ShadowToast.reset()
        screen.binding.btnGoLive.performClick()
        screen.binding.ivEndLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals(0, screen.chatAdapter!!.itemCount)
    }

    /** The row menu's ban is the screen's first chat row action (the YouTube screen's ban), its delete the second. */
    @Test
    fun aMessagesMenuBansThroughTheFirstRowActionAndDeletesThroughTheSecond() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        screen.addChatMessage(LiveChatModel().apply { message = "yo" })
        shadowOf(Looper.getMainLooper()).idle()
        screen.binding.chatBox.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val menu = shadowOf(screen.application).latestPopupWindow.contentView
        menu.findViewById<View>(R.id.tvBanUser)!!.performClick()
        menu.findViewById<View>(R.id.tvDeleteMessage)!!.performClick()
        assertEquals(listOf("first:yo", "second:yo"), screen.chatRows)
    }

    @Test
    fun insetsAddToTheControlsOwnMarginsTheDeeperOfBarAndCutout() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        val binding = screen.binding
        fun margins(view: View) = view.layoutParams as ViewGroup.MarginLayoutParams
        val closeTop = margins(binding.ivClose).topMargin
        val panelBottom = margins(binding.layoutBottomPanel).bottomMargin
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48))
            .setInsets(WindowInsetsCompat.Type.displayCutout(), Insets.of(0, 80, 0, 0))
            .build()
        repeat(2) { ViewCompat.dispatchApplyWindowInsets(binding.root, insets) }
        assertEquals(closeTop + 80, margins(binding.ivClose).topMargin)
        assertEquals(panelBottom + 48, margins(binding.layoutBottomPanel).bottomMargin)
    }
}
