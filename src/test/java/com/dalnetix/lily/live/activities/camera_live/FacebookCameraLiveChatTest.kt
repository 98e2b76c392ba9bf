package com.dalnetix.lily.live.activities.camera_live

import com.dalnetix.lily.live.RtmpServer
import android.os.Looper
import android.view.View
import app.binding.CameraLiveBinding
import app.context.FlowUtils
import app.live.ui2.VideoListCoroutine
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookLiveModel
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Facebook camera screen's live chat: while live its comments poll runs; each answer adds the comments the chat lacks. */
@RunWith(RobolectricTestRunner::class)
class FacebookCameraLiveChatTest {
    private fun comment(id: String) = LiveChatModel("viewer", "t", "hi $id", "FACEBOOK_SERVER").apply { messageId = id }

    @Test
    fun theCommentsPollRunsWhileLiveAndItsAnswersJoinTheChat() {
        val screen = Robolectric.buildActivity(FacebookCameraLiveActivity::class.java).setup().get()
        screen.onLiveVideo(DataResult.Success(FacebookLiveModel("v1", null, "rtmps://live-api-s.facebook.com:443/rtmp/${RtmpServer.key("K")}")))
        RtmpServer.awaitStarted(screen)
        assertEquals("v1", screen.stream!!.liveVideoId)
        assertTrue(screen.chatJob!!.isActive)
        assertEquals(View.VISIBLE, screen.getBinding<CameraLiveBinding>().chatBox.visibility)

        runBlocking {
            FlowUtils.collectFlow(flowOf(DataResult.Success(listOf(comment("a")))), VideoListCoroutine(screen, null))
            FlowUtils.collectFlow(flowOf(DataResult.Success(listOf(comment("a"), comment("b")))), VideoListCoroutine(screen, null))
            FlowUtils.collectFlow(flowOf(DataResult.Error("x")), VideoListCoroutine(screen, null))
        }
        assertEquals(listOf("a", "b"), screen.chatAdapter!!.items.map { (it as LiveChatModel).messageId })

        screen.stopStreaming(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.chatJob)
    }

    /** While live, each comment the view model sends on its comment channel joins the chat (FacebookLiveCoroutine case 2); the end stops it. */
    @Test
    fun commentEventsJoinTheChatWhileLive() {
        val screen = Robolectric.buildActivity(FacebookCameraLiveActivity::class.java).setup().get()
        screen.onLiveVideo(DataResult.Success(FacebookLiveModel("v1", null, "rtmps://live-api-s.facebook.com:443/rtmp/${RtmpServer.key("K")}")))
        RtmpServer.awaitStarted(screen)
        assertTrue(screen.facebookApi().commentChannel.trySend(comment("e1")).isSuccess)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("e1"), screen.chatAdapter!!.items.map { (it as LiveChatModel).messageId })

        screen.resetLiveUi()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.facebookApi().commentChannel.trySend(comment("e2")).isFailure)
    }
}
