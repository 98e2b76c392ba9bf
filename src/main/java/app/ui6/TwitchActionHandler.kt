/*
 * Runs one action on the Twitch player screen, chosen by mode. Three modes act on the current
 * target's URL: copy it to the clipboard, hand it to ToastHelper.openUrl, or open it with an
 * external VIEW intent. Any other mode launches the activity's result launcher with the intent
 * built by createAuthIntent. When no activity can handle an intent, a toast is shown instead of a
 * crash. Every branch returns Unit.
 */
package app.ui6

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.dalnetix.lily.live.activities.TwitchPlayerActivity
import com.dalnetix.lily.live.R
import app.graphics.blend.ToastHelper

/**
 * mode chooses the action on the current stream URL: 0 copy, 1 open through ToastHelper, 2 open in
 * another app, anything else start the request flow.
 */
class TwitchActionHandler(
    val host: TwitchPlayerActivity,
    val mode: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (mode) {

            0 -> { // Copier le lien Twitch dans le presse-papiers
                var clipTarget = host.target

                val streamUrl = clipTarget.url
                // With the safe cast, a missing clipboard service simply skips the copy and the
                // toast.
                val clipboard = host.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                if (clipboard != null) {
                    val clip = ClipData.newPlainText("Twitch", streamUrl)
                    clipboard.setPrimaryClip(clip)
                    // From API 33 (TIRAMISU) the system shows its own copied-to-clipboard
                    // confirmation. The toast is therefore shown only on older versions, to avoid
                    // two notices.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        Toast.makeText(host, R.string.twitch_link_copied, Toast.LENGTH_SHORT).show()
                    }
                }
                return Unit
            }

            1 -> {
                var clipTarget = host.target

                var streamUrl = clipTarget.url
                ToastHelper.openUrl(host, streamUrl)
                return Unit
            }

            2 -> { // Ouvrir le lien dans une autre application
                var clipTarget = host.target

                var streamUrl = clipTarget.url
                // ActivityNotFoundException is thrown when no installed app can handle the parsed
                // URI. The catch turns that case into a short toast.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(streamUrl)
                    host.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(host, R.string.twitch_no_app, Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
            else -> {
                try {
                    val launcher = host.resultLauncher
                    val vipUrl = host.viewModel.twitch.createAuthIntent()
                    // The null second argument means no launch options are passed.
                    launcher.launch(vipUrl, null)
                } catch (e: ActivityNotFoundException) {
                    // The exception message may be null, and the literal fallback text is shown in
                    // that case.
                    val message = e.message
                    Toast.makeText(host, message ?: "no browser", Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
        }
    }
}
