package app.live.dialog2

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.binding.ListItemBinding
import app.discover2.BindingViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The share-links dialog: its rows copy one link, its button shares them all, one per line. */
@RunWith(RobolectricTestRunner::class)
class ShareLinksDialogFragmentTest {
    @Test
    fun aRowCopiesItsLinkAndShareSendsAllLinks() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ShareLinksDialogFragment().apply {
            arguments = bundleOf("SHARE_LINKS_KEY" to arrayListOf("https://youtu.be/a", "https://twitch.tv/b"))
            show(activity.supportFragmentManager, "share")
        }
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.binding.rcvShareStream.apply { measure(0, 0); layout(0, 0, 1000, 1000) }

        val row = (list.findViewHolderForAdapterPosition(1) as BindingViewHolder).binding as ListItemBinding
        assertEquals("https://twitch.tv/b", row.labelText.text.toString())
        row.iconView.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://twitch.tv/b", clipboard.primaryClip!!.getItemAt(0).text.toString())

        dialog.binding.btnShareLink.performClick()
        val sent = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://youtu.be/a\nhttps://twitch.tv/b", sent.getStringExtra(Intent.EXTRA_TEXT))
    }
}
