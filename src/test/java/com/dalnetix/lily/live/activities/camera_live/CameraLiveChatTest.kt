package com.dalnetix.lily.live.activities.camera_live

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import app.binding.CameraLiveBinding
import kotlinx.coroutines.flow.flowOf
import com.dalnetix.lily.live.model.YouTubeEventData
import app.live.ui2.YouTubeChatCoroutine
import app.live.dialog2.ChatInputDialog
import app.context.FlowUtils
import app.live.ui2.ChatIndexUpdater
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDisplay

/**
 * The YouTube camera screen's live chat: a refresh adds the new rows, a row's menu deletes a message (it leaves the list);
 * the chat button shows and hides it; the switch-camera button goes over to the front camera and keeps the choice; the chat
 * input stands as high above the bottom as its keyboard tracker (chat.popup.ChatPopupWindow) measures the keyboard.
 */
@RunWith(RobolectricTestRunner::class)
class CameraLiveChatTest {
    private fun message(id: String) = LiveChatModel("viewer", "t", "hi $id", "YOUTUBE_SERVER").apply { messageId = id; userId = "u$id" }

    @Test
    fun aRefreshAddsNewRowsAndTheDeleteRowRemovesTheMessage() {
        val activity = Robolectric.buildActivity(YouTubeCameraLiveActivity::class.java).setup().get()
        val list = activity.getBinding<CameraLiveBinding>().fadingList
        activity.addChatMessages(listOf(message("a"), message("b")))
        activity.addChatMessages(listOf(message("a"), message("b"), message("c")))
        assertEquals(3, list.adapter!!.itemCount)

        // The delete row asks YouTube; with no channel signed in the answer is an error, told as a toast.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivOption)!!.performClick()
        val popup: PopupWindow = Shadows.shadowOf(activity.application).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.tvDeleteMessage)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("YouTube not initialized", ShadowToast.getTextOfLatestToast())
        assertEquals(3, list.adapter!!.itemCount)

        runBlocking { ChatIndexUpdater(activity, message("b")).invoke(DataResult.Success(null)) }
        assertEquals(listOf("a", "c"), activity.chatAdapter!!.items.map { (it as LiveChatModel).messageId })
    }

    @Test
    fun theChatButtonTogglesTheChatAndTheSwitchButtonTurnsToTheFrontCamera() {
        val activity = Robolectric.buildActivity(YouTubeCameraLiveActivity::class.java).setup().get()
        val binding = activity.getBinding<CameraLiveBinding>()
        binding.headerView.ivChat.performClick()
        assertEquals(View.VISIBLE, binding.chatBox.visibility)
        binding.headerView.ivChat.performClick()
        assertEquals(View.GONE, binding.chatBox.visibility)

        binding.ivSwitchCamera.performClick()
        assertEquals(true, binding.cameraView.camera.isFront)
        assertEquals(true, activity.preferencesHelper.prefs.getBoolean("KEY_CAMERA_LIVE_FRONT", false))
        assertEquals(-1f, binding.cameraView.scaleX)
    }

    @Test
    fun theChatInputOpensTheInputAndASentMessageJoinsTheChatOnce() {
        val activity = Robolectric.buildActivity(YouTubeCameraLiveActivity::class.java).setup().get()
        activity.getBinding<CameraLiveBinding>().headerView.tvChatInput.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(true, activity.supportFragmentManager.findFragmentByTag("ChatInputDialog") is ChatInputDialog)

        // The landscape input sends on Done and empties; without a signed-in channel YouTube does not take it.
        activity.eventData = YouTubeEventData("b1", "c1")
        val input = activity.getBinding<CameraLiveBinding>().headerView.edtChatInput
        input.setText("hello")
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        ShadowLooper.idleMainLooper()
        assertEquals("", input.text.toString())
        assertEquals(0, activity.chatAdapter!!.itemCount)

        val sent = LiveChatModel("me", null, "hello", "YOUTUBE_SERVER").apply { messageId = "m1" }
        runBlocking {
            FlowUtils.collectFlow(flowOf(DataResult.Success(sent), DataResult.Error("x")), YouTubeChatCoroutine(activity, null))
        }
        activity.addChatMessages(listOf(message("m1")))
        assertEquals(listOf("m1"), activity.chatAdapter!!.items.map { (it as LiveChatModel).messageId })
    }

    @Test
    fun theChatInputStandsAboveTheKeyboardItsTrackerMeasures() {
        val display = Shadows.shadowOf(ShadowDisplay.getDefaultDisplay())
        display.setRealWidth(400); display.setRealHeight(1000); display.setWidth(400); display.setHeight(1000)
        val activity = Robolectric.buildActivity(YouTubeCameraLiveActivity::class.java).setup().get()
        activity.getBinding<CameraLiveBinding>().headerView.tvChatInput.performClick()
        ShadowLooper.idleMainLooper()
        val input = activity.supportFragmentManager.findFragmentByTag("ChatInputDialog") as ChatInputDialog
        val tracker = input.popup!!
        assertEquals(true, tracker.isShowing)
        val window = input.dialog!!.window!!

        // The keyboard opens 400 px tall: the visible frame shrinks and the tracker's window lays out again.
        display.setHeight(600)
        tracker.contentLayout.layout(0, 0, 0, 600)
        assertEquals(400, window.attributes.y)
        // It closes: the input goes back down; closing the input takes the tracker away.
        display.setHeight(1000)
        tracker.contentLayout.layout(0, 0, 0, 1000)
        assertEquals(0, window.attributes.y)
        input.dismiss()
        ShadowLooper.idleMainLooper()
        assertEquals(false, tracker.isShowing)
    }
}
