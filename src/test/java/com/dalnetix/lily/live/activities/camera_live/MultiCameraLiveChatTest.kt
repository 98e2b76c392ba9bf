package com.dalnetix.lily.live.activities.camera_live

import android.view.View
import app.binding.CameraLiveBinding
import app.context.FlowUtils
import app.live.dialog2.ChatInputDialog
import app.live.ui2.DeleteChatMessageFallbackHandler
import app.live.ui2.MultiCameraChatHandler
import app.live.ui2.commonBroadcastEvent
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.MultiStreamData
import com.dalnetix.lily.live.model.YouTubeEventData
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The multistream camera screen's chat: the Twitch channel's messages join the list while live; a failed delete is told. */
@RunWith(RobolectricTestRunner::class)
class MultiCameraLiveChatTest {
    @Test
    fun twitchMessagesJoinTheListAndADeleteDropsTheRow() {
        val activity = Robolectric.buildActivity(MultiCameraLiveActivity::class.java).setup().get()
        activity.multiStreamData = MultiStreamData(null, null, "key", null)
        activity.showLiveState()
        assertEquals(View.VISIBLE, activity.getBinding<CameraLiveBinding>().chatBox.visibility)
        val model = LiveChatModel("viewer", "t", "hello", "TWITCH_SERVER").apply { messageId = "m1"; userId = "u1" }
        activity.getTwitchViewModel().messageChannel.trySend(model)
        ShadowLooper.idleMainLooper()
        assertEquals(1, activity.chatAdapter!!.itemCount)

        runBlocking { DeleteChatMessageFallbackHandler(activity, model).invoke(DataResult.Error(null)) }
        assertEquals("delete message failed", ShadowToast.getTextOfLatestToast())
        runBlocking { DeleteChatMessageFallbackHandler(activity, model).invoke(DataResult.Success(true)) }
        assertEquals(0, activity.chatAdapter!!.itemCount)
    }

    @Test
    fun theChatInputSendsAndTheSentCopiesJoinTheChat() {
        val activity = Robolectric.buildActivity(MultiCameraLiveActivity::class.java).setup().get()
        activity.getBinding<CameraLiveBinding>().headerView.tvChatInput.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("ChatInputDialog") is ChatInputDialog)

        // Without a signed-in channel YouTube does not take it: nothing joins the chat.
        activity.multiStreamData = MultiStreamData(YouTubeEventData("b1", "c1"), null, null, null)
        activity.sendMessage("hello")
        ShadowLooper.idleMainLooper()
        assertEquals(0, activity.chatAdapter!!.itemCount)

        val sent = LiveChatModel("me", null, "hello", "YOUTUBE_SERVER").apply { messageId = "y1" }
        runBlocking { FlowUtils.collectFlow(flowOf(DataResult.Success(sent), DataResult.Error("x")), MultiCameraChatHandler(activity, null)) }
        assertEquals(listOf("y1"), activity.chatAdapter!!.items.map { (it as LiveChatModel).messageId })
    }

    /** With a Twitch stream, the sent message's Twitch copy joins the chat as the host's (LiveSuspendTask kind 17). */
    @Test
    fun aMessageSentToTwitchJoinsTheChatAsTheHostsCopy() {
        val activity = Robolectric.buildActivity(MultiCameraLiveActivity::class.java).setup().get()
        activity.multiStreamData = MultiStreamData(null, null, "key", null)

        activity.sendMessage("hello")
        ShadowLooper.idleMainLooper()

        val copy = activity.chatAdapter!!.items.single() as LiveChatModel
        assertEquals("hello", copy.message)
        assertEquals("TWITCH_SERVER", copy.server)
        assertTrue(copy.isChatOwner)
    }

    /** The YouTube chat's and the Facebook comments' messages join the list in time order (the chats' poll's step commonBroadcastEvent, MergeSortedCoroutine); an error side adds nothing. */
    @Test
    fun youTubeAndFacebookChatsJoinTheListInTimeOrder() {
        val activity = Robolectric.buildActivity(MultiCameraLiveActivity::class.java).setup().get()
        fun message(id: String, at: Long) = LiveChatModel("viewer", null, id, "S").apply { messageId = id; time = at }
        runBlocking {
            commonBroadcastEvent(activity, listOf(DataResult.Success(listOf(message("y1", 30), message("y2", 10))), DataResult.Success(listOf(message("f1", 20)))))
            commonBroadcastEvent(activity, listOf(DataResult.Error("no chat"), DataResult.Success(listOf(message("f2", 40)))))
        }
        assertEquals(listOf("y2", "f1", "y1", "f2"), activity.chatAdapter!!.items.map { (it as LiveChatModel).messageId })
    }
}
