package com.dalnetix.lily.live.activities.camera_live

import android.os.Looper
import android.view.View
import app.binding.ErrorFieldHost
import app.live.dialog2.PollResultFragment
import app.live.dialog2.ShareOptionsSheet
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The Twitch camera screen's poll button opens the create-poll sheet (ShareOptionsSheet); a question with one option
 * is refused on the second, two options send the poll, and Twitch's refusal (no channel signed in) is told.
 */
@RunWith(RobolectricTestRunner::class)
class TwitchCameraLivePollTest {
    @Test
    fun thePollSheetNeedsTwoOptionsAndTheSentPollsErrorIsTold() {
        val screen = Robolectric.buildActivity(TwitchCameraLiveActivity::class.java).setup().get()
        screen.binding.headerView.ivCreatePoll.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("CreatePollDialog") as ShareOptionsSheet
        val fields = sheet.binding as ErrorFieldHost
        fields.question.setText("Best map?")
        fields.option1.setText("Dust")
        fields.submitButton.performClick()
        assertEquals(screen.getString(R.string.msg_option_missing), fields.option2.error.toString())
        fields.option2.setText("Mirage")
        assertNull(fields.option2.error)

        fields.submitButton.performClick()
        val deadline = System.currentTimeMillis() + 5000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertFalse(sheet.isAdded)
        assertEquals(listOf("Dust", "Mirage"), screen.createPollModel?.option)
        assertEquals("create poll error, reason: Twitch not logged in", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, screen.binding.headerView.ivPollResult.visibility)
    }

    @Test
    fun thePollResultButtonShowsTheResultSheetAndAsksTwitchForThePoll() {
        val screen = Robolectric.buildActivity(TwitchCameraLiveActivity::class.java).setup().get()
        screen.pollId = "poll-1"
        screen.binding.headerView.ivPollResult.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val deadline = System.currentTimeMillis() + 5000
        while (screen.chatRepository.pollResultsState.value.error == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(screen.supportFragmentManager.findFragmentByTag("PollResultDialog") is PollResultFragment)
        assertEquals("Twitch not logged in", screen.chatRepository.pollResultsState.value.error)
    }
}
