package app.ads.tasks

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.core.AppContext
import app.graphics.blend.ToastHelper
import app.ui4.AppSettings
import com.dalnetix.lily.live.R

/**
 * Click handler for a dialog button that either opens [text] as a link or opens an e-mail app
 * addressed to the support address from AppSettings.
 */
class SupportClickListener(
    val context: Context,
    val text: String?
) : DialogInterface.OnClickListener {
    /** Opens the link [text] when clicked instead of opening the support e-mail. */
    constructor(text: String?, context: Context) : this(context, text) {
        mode = 0
    }

    var mode = 1 // 1 = support e-mail, 0 = open link
        private set

    override fun onClick(di: DialogInterface, i: Int) {
        when (mode) {
            0 -> text?.let { ToastHelper.openUrl(context, it) }
            else -> {
                // [text] fills the subject template, so a null text reaches getString as a format
                // argument.
                val subject = context.getString(R.string.discover_mistake_subject, text)
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_EMAIL, arrayOf(AppSettings.getString("discover_support_email", "support@mail.example")))
                    .putExtra(Intent.EXTRA_SUBJECT, subject)
                // No e-mail app may be installed; the failure is logged instead of crashing the
                // click.
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    AppContext.apiBridge.logWarningToAll()
                }
            }
        }
    }
}
