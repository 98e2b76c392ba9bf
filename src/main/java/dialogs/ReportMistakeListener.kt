package dialogs

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.ui4.AppSettings
import com.dalnetix.lily.live.R
import logging.AppLog

/**
 * The "report a mistake" button of the add-channel sheet's already-listed dialog: a mail to discover's support address
 * naming the channel ([channelKey]), as the own channels' appeal mail is written.
 */
class ReportMistakeListener(private val context: Context, private val channelKey: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(AppSettings.getString("discover_support_email", "admin@app.example")))
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.discover_report_subject, channelKey))
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            AppLog.tree.log("no mail app for the report", e)
        }
    }
}
