package com.dalnetix.lily.live.activities.camera_live

import android.view.View
import app.binding.CameraLiveBinding
import app.live.ui2.BanUserHandler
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
import org.robolectric.shadows.ShadowToast

/** The Twitch camera screen's live chat: the channel's messages join the list while live; a ban and a delete are told. */
@RunWith(RobolectricTestRunner::class)
class TwitchCameraLiveChatTest {
    @Test
    fun channelMessagesJoinTheListABanIsToldAndADeletedMessageLeaves() {
        val activity = Robolectric.buildActivity(TwitchCameraLiveActivity::class.java).setup().get()
        val binding = activity.getBinding<CameraLiveBinding>()
        activity.showLiveState()
        assertEquals(View.VISIBLE, binding.chatBox.visibility)
        val model = LiveChatModel("viewer", "t", "hello", "TWITCH_SERVER").apply { messageId = "m1"; userId = "u1" }
        // The channel's chat connection hands the message to the screen's ChatRepository (TwitchLiveCoroutine kind 3).
        activity.chatConnection.onChatMessage(model)
        ShadowLooper.idleMainLooper()
        assertEquals(1, activity.chatAdapter!!.itemCount)

        @Suppress("UNCHECKED_CAST")
        val ban = BanUserHandler(activity, model, null) as suspend (Any?) -> Any?
        runBlocking { ban(DataResult.Success(true)) }
        assertEquals("viewer " + activity.getString(R.string.banned_message), ShadowToast.getTextOfLatestToast())
        runBlocking { ban(DataResult.Error(null)) }
        assertEquals("ban user failed", ShadowToast.getTextOfLatestToast())

        runBlocking { ChatIndexUpdater(activity, model).invoke(DataResult.Success(true)) }
        assertEquals(0, activity.chatAdapter!!.itemCount)
        activity.resetLiveUi()
        assertEquals(null, activity.chatJob)
    }
}
