/*
 * Handles one promotion shown in DiscoverMineFragment. Kind 0 logs an unshare event and removes
 * the promotion through the view model. Kind 1 opens an email composer for an appeal. Any other
 * kind asks for confirmation first and runs kind 0 only on the positive button.
 */
package app.discover3

import android.content.Intent
import android.net.Uri
import analytics.Analytics
import logging.AppLog
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class PromotionActionHandler(
    private val fragment: DiscoverMineFragment,
    private val promotion: PromotionDoc,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val context = fragment.requireContext()
                // The event is logged before launchConnect is called.
                Analytics.logEvent(
                    context,
                    "discover_unshare",
                    "source" to "remove",
                )
                val viewModel = fragment.mineViewModel
                // launchConnect is given the removed-toast resource together with a block that
                // runs PromotionDocCoroutine kind 0 on this promotion.
                viewModel.launchConnect(R.string.discover_removed_toast) {
                    PromotionDocCoroutine(0, viewModel, promotion).run()
                }
            }

            1 -> {
                val context = fragment.requireContext()
                // The promotion's channelKey is formatted into the subject string resource.
                val subject = fragment.getString(R.string.discover_appeal_subject, promotion.channelKey)
                // A SENDTO intent with a bare mailto: URI limits the handlers to email apps.
                // Recipients go in EXTRA_EMAIL, which must be a String array.
                val intent = Intent("android.intent.action.SENDTO", Uri.parse("mailto:"))
                // The stored setting gives the recipient; the built-in default is used when none
                // is stored.
                val emailArray = arrayOf(app.ui4.AppSettings.getString("discover_support_email", "admin@app.example"))
                intent.putExtra("android.intent.extra.EMAIL", emailArray)
                intent.putExtra("android.intent.extra.SUBJECT", subject)

                // startActivity throws when no app can handle the intent. That case is only
                // logged, so the user sees nothing.
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    AppLog.tree.log("no mail app for the appeal", e)
                }
            }

            else -> {
                val context = fragment.requireContext()
                // The negative button has no listener and only dismisses the dialog. The positive
                // button creates a new kind 0 handler for the same fragment and promotion.
                MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.discover_remove_title)
                    .setMessage(R.string.discover_remove_body)
                    .setNegativeButton(R.string.discover_keep, null)
                    .setPositiveButton(
                        R.string.discover_remove,
                        { _, _ -> PromotionActionHandler(fragment, promotion, 0).invoke() }
                    )
                    .show()
            }
        }
    }

}
