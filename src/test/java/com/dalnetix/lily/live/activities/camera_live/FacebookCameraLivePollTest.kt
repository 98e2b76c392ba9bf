package com.dalnetix.lily.live.activities.camera_live

import com.dalnetix.lily.live.RtmpServer
import android.os.Looper
import android.view.View
import app.binding.ErrorFieldHost
import app.binding.PollLayoutBinding
import app.live.dialog2.PollResultFragment
import app.live.dialog2.ShareOptionsSheet
import app.live.ui2.PollResultCollector
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookLiveModel
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The Facebook camera screen's polls: the poll button's sheet puts the poll on the live video 10 s later (FacebookCreatePollFlow);
 * without a signed-in account it is refused and told; a created poll's id is kept and its result button shown.
 */
@RunWith(RobolectricTestRunner::class)
class FacebookCameraLivePollTest {
    @Test
    fun theSheetsPollGoesToTheLiveVideoAndItsOutcomeIsShown() {
        val screen = Robolectric.buildActivity(FacebookCameraLiveActivity::class.java).setup().get()
        screen.onLiveVideo(DataResult.Success(FacebookLiveModel("v1", null, "rtmps://live-api-s.facebook.com:443/rtmp/${RtmpServer.key("K")}")))
        RtmpServer.awaitStarted(screen)
        assertEquals(View.VISIBLE, screen.binding.headerView.ivCreatePoll.visibility)

        screen.binding.headerView.ivCreatePoll.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fields = (screen.supportFragmentManager.findFragmentByTag("CreatePollDialog") as ShareOptionsSheet).binding as ErrorFieldHost
        fields.question.setText("Best map?")
        fields.option1.setText("Dust")
        fields.option2.setText("Mirage")
        fields.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertNull(ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val deadline = System.currentTimeMillis() + 20000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("create poll error, reason: "))
        assertEquals(View.GONE, screen.binding.headerView.ivPollResult.visibility)

        runBlocking { PollResultCollector(screen)(DataResult.Success("poll-9")) }
        assertEquals("poll-9", screen.pollId)
        assertEquals(View.VISIBLE, screen.binding.headerView.ivPollResult.visibility)
        assertEquals(View.GONE, screen.binding.layoutPollResultGuide.visibility)

        // The result button's sheet asks Facebook for the poll; without a signed-in account it is told.
        screen.binding.headerView.ivPollResult.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("PollResultDialog") as PollResultFragment
        assertEquals("Best map?", (sheet.binding as PollLayoutBinding).tvQuestion.text.toString())
        val asked = System.currentTimeMillis() + 20000
        while ((sheet.binding as PollLayoutBinding).progressBarLoading.visibility == View.VISIBLE && System.currentTimeMillis() < asked) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.GONE, (sheet.binding as PollLayoutBinding).progressBarLoading.visibility)
    }
}
