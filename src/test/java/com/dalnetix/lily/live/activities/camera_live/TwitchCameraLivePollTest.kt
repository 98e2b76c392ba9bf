package com.dalnetix.lily.live.activities.camera_live

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.binding.ErrorFieldHost
import app.binding.PollLayoutBinding
import app.di.AppComponent2
import app.live.dialog2.PollResultFragment
import app.live.dialog2.ShareOptionsSheet
import app.network.okhttp.HttpRequestExecutor
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.UserModel
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import provider.ComponentProvider2

/**
 * The Twitch camera screen's polls (answered locally): the poll button's sheet needs two options, the created poll's
 * result button shows each choice's share; a refused poll is told.
 */
@RunWith(RobolectricTestRunner::class)
class TwitchCameraLivePollTest {
    private val original = HttpRequestExecutor.client

    private fun answer(code: Int, body: String) {
        HttpRequestExecutor.client = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("m")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }).build()
    }

    private fun openScreen(): TwitchCameraLiveActivity {
        val screen = Robolectric.buildActivity(TwitchCameraLiveActivity::class.java).setup().get()
        (ComponentProvider2.get(screen) as AppComponent2).sessionStore.get().botUser = UserModel(CLIENT_ID = "99")
        return screen
    }

    private fun sendPoll(screen: TwitchCameraLiveActivity, vararg options: String): ErrorFieldHost {
        screen.binding.headerView.ivCreatePoll.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fields = (screen.supportFragmentManager.findFragmentByTag("CreatePollDialog") as ShareOptionsSheet).binding as ErrorFieldHost
        fields.question.setText("Best map?")
        listOf(fields.option1, fields.option2).zip(options).forEach { (field, text) -> field.setText(text) }
        fields.submitButton.performClick()
        return fields
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @After
    fun restore() {
        HttpRequestExecutor.client = original
    }

    @Test
    fun theSheetsPollIsCreatedAndItsResultButtonShowsEachChoicesShare() {
        val screen = openScreen()
        val fields = sendPoll(screen, "Dust")
        assertEquals(screen.getString(R.string.msg_option_missing), fields.option2.error.toString())
        fields.option2.setText("Mirage")
        assertNull(fields.option2.error)

        answer(200, """{"data":[{"id":"p1","title":"Best map?","choices":[{"title":"Dust","votes":1},{"title":"Mirage","votes":3}]}]}""")
        fields.submitButton.performClick()
        waitFor { screen.pollId != null }
        assertEquals(listOf("Dust", "Mirage"), screen.createPollModel?.option)
        assertEquals(View.VISIBLE, screen.binding.headerView.ivPollResult.visibility)

        screen.binding.headerView.ivPollResult.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("PollResultDialog") as PollResultFragment
        val rows = (sheet.binding as PollLayoutBinding).resultContainer
        waitFor { rows.childCount == 2 }
        assertEquals("Mirage", rows.getChildAt(1).requireViewById<TextView>(R.id.tvAnswer).text.toString())
        assertEquals("75%", rows.getChildAt(1).requireViewById<TextView>(R.id.tvPercentage).text.toString())
        assertEquals(View.GONE, (sheet.binding as PollLayoutBinding).progressBarLoading.visibility)
    }

    @Test
    fun aRefusedPollIsToldAndLeavesNoResultButton() {
        val screen = openScreen()
        answer(400, """{"message":"no polls for affiliates"}""")
        sendPoll(screen, "Dust", "Mirage")
        waitFor { ShadowToast.getTextOfLatestToast() != null && !screen.chatController!!.isAdded }
        assertFalse(screen.chatController!!.isAdded)
        assertEquals("create poll error, reason: {\"message\":\"no polls for affiliates\"}", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, screen.binding.headerView.ivPollResult.visibility)
    }
}
