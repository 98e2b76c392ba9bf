package app.ads.tasks

import android.content.Intent
import android.app.Activity
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The support button: a mail to support about the error (its link mode runs in YoutubeErrorDialogsTest). */
@RunWith(RobolectricTestRunner::class)
class SupportClickListenerTest {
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
}
