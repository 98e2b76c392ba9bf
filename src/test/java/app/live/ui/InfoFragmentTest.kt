package app.live.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.preference.Preference
import app.youtubetutorial.YoutubeTutorialFragment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.profile.information.InformationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InfoFragmentTest {

    private fun open(): Pair<InformationActivity, InfoFragment> {
        val activity = Robolectric.buildActivity(InformationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.supportFragmentManager.findFragmentById(R.id.container) as InfoFragment
    }

    @Test
    fun theInformationScreenListsTheVersionAndOpensAHelpLink() {
        val (activity, info) = open()
        assertEquals("Version 8.8.10 (320)", info.findPreference<Preference>("app_version")!!.summary)

        info.findPreference<Preference>("fab_youtube_rtmps")!!.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(InfoFragment.helpLinks["fab_youtube_rtmps"], opened.dataString)
    }

    @Test
    fun verifyingYouTubeWithoutALinkedAccountShowsTheTutorial() {
        val (activity, info) = open()
        info.findPreference<Preference>("verify_youtube")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("YouTubeTutorialDialog") is YoutubeTutorialFragment)
    }

    @Test
    fun contactingWithoutAnEmailAppCopiesTheAddress() {
        val (activity, info) = open()
        shadowOf(activity.application).checkActivities(true)
        info.findPreference<Preference>("contact_us")!!.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(activity.getString(R.string.info_contact_email), clipboard.primaryClip!!.getItemAt(0).text)
    }
}
