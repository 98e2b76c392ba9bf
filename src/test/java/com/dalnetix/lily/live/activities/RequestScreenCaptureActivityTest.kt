package com.dalnetix.lily.live.activities

import android.app.Activity
import android.content.Intent
import com.dalnetix.lily.live.services.MultiStreamService
import com.dalnetix.lily.live.services.TwitchService
import events.CaptureResult
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RequestScreenCaptureActivityTest {
    class Listener {
        val events = mutableListOf<Any>()

        @Subscribe
        fun onEvent(event: Any) {
            events.add(event)
        }
    }

    private fun answer(intent: Intent, code: Int, data: Intent?): RequestScreenCaptureActivity {
        val activity = Robolectric.buildActivity(RequestScreenCaptureActivity::class.java, intent).setup().get()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, code, data)
        return activity
    }

    @Test
    fun aGrantedFirstCaptureStartsTheDestinationServiceWithTheProjection() {
        val app = RuntimeEnvironment.getApplication()
        val data = Intent().putExtra("projection", "granted")
        val activity = answer(
            Intent(app, RequestScreenCaptureActivity::class.java)
                .putExtra("SERVER", "TWITCH_SERVER")
                .putExtra("STREAM_GO_LIVE_KEY", "key-1")
                .putExtra("EXTRA_IS_FIRST_TIME", true),
            Activity.RESULT_OK, data,
        )
        val started = shadowOf(app).nextStartedService
        assertEquals(TwitchService::class.java.name, started.component!!.className)
        assertEquals("TWITCH_SERVER", started.getStringExtra("SERVER"))
        assertEquals(Activity.RESULT_OK, started.getIntExtra("EXTRA_MEDIA_PROJECTION_CODE", 0))
        assertEquals("granted", started.getParcelableExtra("EXTRA_MEDIA_PROJECTION_DATA", Intent::class.java)!!.getStringExtra("projection"))
        assertEquals("key-1", started.getStringExtra("STREAM_GO_LIVE_KEY"))
        assertTrue(activity.resultReceived)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun multistreamKeepsItsSwitchesAndARefusalStartsNothing() {
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RequestScreenCaptureActivity.startActivity(host, "MULTI_SERVER", true, false, true, false, true)
        val opened = shadowOf(host).nextStartedActivity
        answer(opened, Activity.RESULT_OK, Intent())
        val started = shadowOf(app).nextStartedService
        assertEquals(MultiStreamService::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("youtube_enabled", false))
        assertTrue(started.getBooleanExtra("twitch_enabled", false))

        // A later request (not a first start) that is refused tells the waiting side and the user.
        val listener = Listener()
        EventBus.getDefault().register(listener)
        val refused = try {
            answer(
                Intent(app, RequestScreenCaptureActivity::class.java).putExtra("SERVER", "TWITCH_SERVER"),
                Activity.RESULT_CANCELED, null,
            )
        } finally {
            EventBus.getDefault().unregister(listener)
        }
        assertNull(shadowOf(app).nextStartedService)
        assertEquals(listOf<Any>(CaptureResult(Activity.RESULT_CANCELED, null)), listener.events)
        assertEquals(refused.getString(com.dalnetix.lily.live.R.string.screen_capture_denied), ShadowToast.getTextOfLatestToast())
        assertTrue(refused.isFinishing)
    }
}
