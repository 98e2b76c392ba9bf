package com.dalnetix.lily.live.activities.camera_live

import android.view.View
import app.binding.CameraLiveBinding
import app.live.ui2.DeleteChatMessageFallbackHandler
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.MultiStreamData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
}
