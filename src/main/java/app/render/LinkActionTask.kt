/*
 * Carries one link action, copy or open, as a no-argument function, so it can be handed on and run
 * later.
 */
package app.render

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.facebook.player.FacebookPlayerActivity

class LinkActionTask(val activity: FacebookPlayerActivity, val url: String, val action: Int) : () -> Unit {

    companion object {
        const val ACTION_COPY = 0
        const val ACTION_OPEN = 1
    }

    override fun invoke() {
        when (action) {
            ACTION_COPY -> {
                // If the service is not a ClipboardManager, nothing is copied and no toast is
                // shown.
                val cm = activity.getSystemService("clipboard") as? ClipboardManager
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText("Facebook", url))
                    // From Android 13 the system shows its own clipboard confirmation, so the
                    // app's toast appears only on older versions.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        Toast.makeText(activity, R.string.facebook_tab_link_copied, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, R.string.facebook_tab_no_app, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
