package app.live.dialog2

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import analytics.logEvent
import com.dalnetix.lily.live.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The go-live tab's one-time notification prompt (shown when notifications are off): "Turn on"
 * opens the app's notification settings, "Not now" closes it. The tab goes on with its live start
 * once the sheet is gone, whichever way it closed.
 */
class NotificationPromptDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(R.string.notif_prompt_title); textSize = 18f })
            addView(TextView(context).apply { setText(R.string.notif_prompt_message) })
            addView(Button(context).apply {
                id = R.id.btnNotifPromptEnable
                setText(R.string.notif_prompt_enable)
                setOnClickListener {
                    logEvent("notif_prompt_enable")
                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    runCatching { startActivity(intent) }
                    dismiss()
                }
            })
            addView(Button(context).apply {
                id = R.id.btnNotifPromptLater
                setText(R.string.notif_prompt_later)
                setOnClickListener {
                    logEvent("notif_prompt_later")
                    dismiss()
                }
            })
        }
    }
}
