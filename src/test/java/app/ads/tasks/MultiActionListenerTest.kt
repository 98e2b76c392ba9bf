package app.ads.tasks

import android.content.DialogInterface
import android.os.Looper
import app.schedule.BroadcastPlatform
import app.schedule.ScheduleFormFragment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The dialogs' shared button listener as the schedule form's login prompts (kinds 2, 3); its more-info kind 0 runs in YoutubeErrorDialogsTest. */
@RunWith(RobolectricTestRunner::class)
class MultiActionListenerTest {

    private fun openForm(): Pair<HomeActivity, ScheduleFormFragment> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val form = ScheduleFormFragment()
        form.show(home.supportFragmentManager, "go_live_picker")
        shadowOf(Looper.getMainLooper()).idle()
        form.binding.edtTitle.setText("Weekly show")
        // Taps pass the buttons' one-second guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return home to form
    }

    /** Submitting for a platform that is not signed in asks to sign in; yes opens that platform's sign-in, or says it is needed. */
    @Test
    fun theScheduleFormsLoginPromptSignsInPerPlatform() {
        val (home, form) = openForm()
        form.binding.btnSubmit.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(home.supportFragmentManager.findFragmentByTag("DialogSelectYouTubeAccount"))

        // Facebook has no sign-in here: the prompt tells it is needed.
        form.selectedPlatform = BroadcastPlatform.FACEBOOK
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        form.binding.btnSubmit.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(home.getString(R.string.sched_multi_login_needed, home.getString(R.string.platform_label_facebook)), ShadowToast.getTextOfLatestToast())
    }

    /** Twitch's schedule scope prompt: yes signs in again and the form checks the channel's status anew. */
    @Test
    fun theTwitchScopePromptSignsInAgain() {
        val (_, form) = openForm()
        form.twitchSection!!.eligible = false
        form.showTwitchScopeDialog()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(form.twitchSection!!.eligible)
    }
}
