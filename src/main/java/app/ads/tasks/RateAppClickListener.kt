package app.ads.tasks

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.ui.touch.MultiTouchListener
import com.dalnetix.lily.live.activities.ConfigActivity

/**
 * The rating dialog's OK button (kind 4 of the merged GenericDialogClickListener, which still waits): opens this
 * app's store page, the web page when no app handles the market link.
 */
class RateAppClickListener(private val listener: MultiTouchListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val activity = listener.`object` as ConfigActivity
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }
}
