package app.live.dialog2

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.background.loadProfileCoroutine
import app.binding.LivePlayerBinding
import app.category.LiveCategory
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videofile.TwitchVideoLiveActivity
import com.dalnetix.lily.live.activities.videofile.getRealPathFromURIWithThumbFile
import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The video-file screens' stream input sheet: go-live asks it, its answer (or none) goes back to the screen. */
@RunWith(RobolectricTestRunner::class)
class BroadcastSetupFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The Twitch video-file screen, signed in as ana, with a file picked and its stream key loaded; go-live tapped. */
    private fun goLive(): Pair<TwitchVideoLiveActivity, BroadcastSetupFragment> {
        (app as Application).component.sessionStore.get().botUser = UserModel("TWITCH_SERVER", "ana")
        val screen = Robolectric.buildActivity(TwitchVideoLiveActivity::class.java, Intent(app, TwitchVideoLiveActivity::class.java)).setup().get()
        runBlocking { Uri.fromFile(java.io.File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(8)) }).getRealPathFromURIWithThumbFile(screen) }
        runBlocking { loadProfileCoroutine(DataResult.Success("live_k"), screen) }
        (screen.binding as LivePlayerBinding).primaryButton.performClick()
        idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("BroadcastSetupFragment") as BroadcastSetupFragment
        return screen to sheet
    }

    @Test
    fun theAnswerStartsTheLiveWithItsTitleOnceACategoryIsChosen() {
        val (screen, sheet) = goLive()
        assertFalse(screen.isStreaming())
        assertEquals("ana" + app.getString(R.string.broadcast_title), sheet.binding.edtTitle.text.toString())
        // Twitch needs a category: without one the sheet stays and says so.
        sheet.binding.btnOk.performClick()
        idle()
        assertEquals("Please choose a stream category before going live.", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isStreaming())
        sheet.streamController!!.selector.selectedCategory = LiveCategory("509658", "Just Chatting", "")
        sheet.binding.edtTitle.setText("Late show")
        sheet.binding.btnOk.performClick()
        idle()
        assertEquals("Late show", screen.streamInput!!.title)
        assertEquals("509658", screen.streamInput!!.twitchCategoryId)
        assertTrue(screen.isStreaming())
        assertEquals("rtmps://live.twitch.tv:443/app/live_k", screen.liveManager!!.url)
    }

    @Test
    fun cancelGivesTheButtonBackWithoutALive() {
        val (screen, sheet) = goLive()
        sheet.binding.btnCancel.performClick()
        idle()
        val button = (screen.binding as LivePlayerBinding).primaryButton
        assertFalse(screen.isStreaming())
        assertTrue(button.isEnabled)
        assertEquals(app.getString(R.string.create_live), button.text.toString())
    }

    /** YouTube's sheet: its privacy and tags reach the screen; an account without a token is then told to sign in. */
    @Test
    fun youTubeAnswerCarriesPrivacyAndTags() {
        (app as Application).component.sessionStore.get().streamerUser = UserModel("YOUTUBE_SERVER", "ana")
        val screen = Robolectric.buildActivity(YouTubeVideoLiveActivity::class.java, Intent(app, YouTubeVideoLiveActivity::class.java)).setup().get()
        runBlocking { Uri.fromFile(java.io.File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(8)) }).getRealPathFromURIWithThumbFile(screen) }
        (screen.binding as LivePlayerBinding).primaryButton.performClick()
        idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("BroadcastSetupFragment") as BroadcastSetupFragment
        sheet.binding.spPrivacy.selectItemByIndex(2)
        sheet.youTubeController!!.addTag("speedrun")
        sheet.binding.btnOk.performClick()
        idle()
        assertEquals("private", screen.streamInput!!.privacyStatus)
        assertEquals(listOf("English", "speedrun"), screen.streamInput!!.youtubeTags)
        assertEquals(app.getString(R.string.live_sign_in_first), ShadowToast.getTextOfLatestToast())
    }
}
