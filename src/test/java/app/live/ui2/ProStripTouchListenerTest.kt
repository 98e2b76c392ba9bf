package app.live.ui2

import com.dalnetix.lily.live.RtmpServer
import android.app.Activity
import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import app.binding.CameraLiveBinding
import app.scene.LoadResult
import app.scene.SceneConfigParser
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.VipComposeActivity
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import rtmp.preset.DestinationStore
import rtmp.preset.RtmpDestination
import rtmp.preset.StreamOrientation

/**
 * The camera screen's pro strip: a user without Pro who previews a Pro scene kit sees the PRO badge, and the go-live
 * button asks first: "use free items" takes the kit off and goes live; the paywall's answer goes live only once the
 * user is Pro, whose screen then shows no badge.
 */
@RunWith(RobolectricTestRunner::class)
class ProStripTouchListenerTest {
    /** The RTMP camera screen, ready to go live, with a Pro kit ("neon") among the shipped ones, previewed by a free user. */
    private fun screenPreviewingAProKit(): RTMPCameraLiveActivity {
        val store = DestinationStore(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()), true)
        store.saveDestination(RtmpDestination("p1", RtmpServer.url, RtmpServer.key("key1"), StreamOrientation.LANDSCAPE, "720p", 0L, 0L))
        store.setActiveDestination("p1")
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val scenes = activity.frameOverlay.sheetManager
        val json = JSONObject("""{"v": 1, "id": "neon", "name": "Neon", "pro": true, "scenes": {"live": {"components": [
            {"templateId": "np.basic", "values": {"title": "@account"}, "portrait": {"at": "bottom-left"}, "landscape": {"at": "bottom-left"}}]}}}""")
        val neon = (SceneConfigParser.parseTemplate(json) { true } as LoadResult.Ok).kit
        // The shipped kits hold no Pro one: the kit list read from the assets gets one more.
        val field = scenes.kitRepo.javaClass.getDeclaredField("kits\$delegate").apply { isAccessible = true }
        field.set(scenes.kitRepo, lazyOf(scenes.kitRepo.kits + neon))
        scenes.selectKit("neon")
        ShadowLooper.idleMainLooper()
        assertEquals("neon", scenes.session.kitId)
        return activity
    }

    private fun proBadge(activity: Activity): TextView? {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        return (0 until content.childCount).map { content.getChildAt(it) }
            .firstOrNull { it is TextView && it.text == activity.getString(R.string.game_live_pro_badge) } as TextView?
    }

    private fun tap(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aFreeUserPreviewingAProKitSeesTheBadgeAndGoingFreeTakesItOffAndGoesLive() {
        val activity = screenPreviewingAProKit()
        assertEquals(View.VISIBLE, proBadge(activity)!!.visibility)

        tap(activity.getBinding<CameraLiveBinding>().btnGoLive)
        assertFalse(activity.isStreaming())
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(ask.isShowing)
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        ShadowLooper.idleMainLooper()

        assertNull(activity.frameOverlay.sheetManager.session.kitId)
        assertEquals(View.GONE, proBadge(activity)!!.visibility)
        RtmpServer.awaitStarted(activity)
        assertEquals(3, activity.streamSession!!.status.state)
    }

    @Test
    fun thePaywallsAnswerGoesLiveOnlyOnceTheUserIsPro() {
        val activity = screenPreviewingAProKit()
        val goLive = activity.getBinding<CameraLiveBinding>().btnGoLive

        tap(goLive)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        var paywall = shadowOf(activity).nextStartedActivity
        assertEquals(VipComposeActivity::class.java.name, paywall.component!!.className)
        assertEquals(activity.getString(R.string.game_live_pro_paywall_title, "Neon"), paywall.getStringExtra("vip_hero_title"))
        // Back from the paywall without buying: the live does not start.
        shadowOf(activity).receiveResult(paywall, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        assertFalse(activity.isStreaming())

        tap(goLive)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        paywall = shadowOf(activity).nextStartedActivity
        activity.preferencesHelper.prefs.edit().putBoolean("KEY_REMOVE_ADS", true).commit()
        shadowOf(activity).receiveResult(paywall, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
        RtmpServer.awaitStarted(activity)
        assertEquals(3, activity.streamSession!!.status.state)
        assertEquals("neon", activity.frameOverlay.sheetManager.session.kitId)
        assertEquals(View.GONE, proBadge(activity)!!.visibility)
    }
}
