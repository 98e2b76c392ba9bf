package app.ads.tasks

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import app.live.audio.FacebookStreamCreator
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.audiolive.FacebookAudioLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.google.api.client.googleapis.json.GoogleJsonError
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.HttpHeaders
import com.google.api.client.http.HttpResponseException
import kotlinx.coroutines.runBlocking
import live.setup.YouTubeSetupFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The error dialogs of the live screens (app/ads/tasks/YoutubeErrorDialogs.kt). */
@RunWith(RobolectricTestRunner::class)
class YoutubeErrorDialogsTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun apiError(reason: String, message: String) = GoogleJsonResponseException(
        HttpResponseException.Builder(403, "Forbidden", HttpHeaders()),
        GoogleJsonError().apply {
            this.message = message
            errors = listOf(GoogleJsonError.ErrorInfo().apply { this.reason = reason })
        }
    )

    private fun latestDialog() = ShadowAlertDialog.getLatestDialog() as AlertDialog

    @Test
    fun aFacebookLiveVideoThatCannotBeCreatedIsToldInTheErrorDialog() {
        val screen = Robolectric.buildActivity(FacebookAudioLiveActivity::class.java).setup().get()
        @Suppress("UNCHECKED_CAST")
        val created = FacebookStreamCreator(screen, "Morning show", null) as suspend (DataResult<*>) -> Unit
        runBlocking { created(DataResult.Error("(#200) Permissions error")) }
        idle()
        val dialog = latestDialog()
        assertEquals("Facebook Error", shadowOf(dialog).title.toString())
        assertEquals("(#200) Permissions error", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(screen.getString(R.string.create_live), screen.binding.btnGoLive.text.toString())
    }

    @Test
    fun liveStreamingNotEnabledOpensTheSetUpSheetOnceOnAScreen() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        showApiError(activity, apiError("liveStreamingNotEnabled", "Not enabled"))
        idle()
        showApiError(activity, apiError("liveStreamingNotEnabled", "Not enabled"))
        idle()
        val sheets = activity.supportFragmentManager.fragments.filterIsInstance<YouTubeSetupFragment>()
        assertEquals(1, sheets.size)
        assertEquals(false, sheets[0].requireArguments().getBoolean("continue_live"))
    }

    @Test
    fun elsewhereItsDialogOpensTheAccountPageAndTheHelpPage() {
        val context = RuntimeEnvironment.getApplication()
        var dismissed = false
        showApiError(context, apiError("liveStreamingNotEnabled", "Not enabled")) { dismissed = true }
        val dialog = latestDialog()
        assertEquals(context.getString(R.string.enable_live_streaming_title), shadowOf(dialog).title.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("https://www.youtube.com/live_dashboard?approve_browser_access=true", shadowOf(context).nextStartedActivity.data.toString())
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        val help = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, help.action)
        assertEquals("https://support.google.com/youtube/answer/171664", help.data.toString())
        assertTrue(!dismissed)

        // Without a help page the neutral button hands on to the caller's callback.
        showApiError(context, apiError("userBroadcastsExceedLimit", "Too many")) { dismissed = true }
        latestDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        assertTrue(dismissed)
    }

    /** An error answer whose body is no JSON error (a proxy's page) carries no details: its status is told. */
    @Test
    fun anErrorWithoutDetailsIsToldWithItsStatus() {
        val context = RuntimeEnvironment.getApplication()
        showApiError(context, GoogleJsonResponseException(
            HttpResponseException.Builder(502, "Bad Gateway", HttpHeaders()).setMessage("502 Bad Gateway"), null))
        assertEquals("502 Bad Gateway", latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    class StreamingService : android.app.Service() {
        override fun onBind(intent: Intent?) = null
    }

    @Test
    fun fromAStreamingServiceTheSetUpIsAskedForOverOtherAppsAndOpensYouTubeInANewTask() {
        val service = Robolectric.setupService(StreamingService::class.java)
        showApiError(service, apiError("livePermissionBlocked", "Blocked"))
        val dialog = latestDialog()
        assertEquals(service.getString(R.string.yt_setup_overlay_title), shadowOf(dialog).title.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("https://www.youtube.com/live_dashboard?approve_browser_access=true", opened.data.toString())
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
