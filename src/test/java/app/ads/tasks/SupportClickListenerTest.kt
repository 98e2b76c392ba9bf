package app.ads.tasks

import android.content.Intent
import android.os.Looper
import android.app.Activity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The API error dialog's positive button: a mail to support about the error, or the text shown as a toast. */
@RunWith(RobolectricTestRunner::class)
class SupportClickListenerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun supportButtonMailsTheSupportAddressWithTheTextInTheSubject() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SupportClickListener(activity, "quota").onClick(android.app.Dialog(activity), 0)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("mailto:", intent.dataString)
        assertEquals("Report a mistake: quota", intent.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("support@mail.example", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }

    @Test
    fun textModeShowsTheTextAndStartsNothing() {
        SupportClickListener("Try again later", app).onClick(android.app.Dialog(app), 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Try again later", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
