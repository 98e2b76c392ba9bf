/*
 * Carries out one channel-menu action, chosen by the integer code given at construction. Code 0
 * opens the channel, 1 copies share text, 2 blocks the channel through the sheet's view model, and
 * any other value submits a report. The report path returns without doing anything until a reason
 * is checked; every other path, including a submitted report, dismisses the sheet.
 */
package app.discover2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import format.ScheduleStore
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.discover.data.PromotionDoc

/** Click actions of the channel menu: open, copy link, block and submit a report. */
class DiscoverMenuClickListener(
    val sheet: ChannelMenuSheet,
    val promotion: PromotionDoc,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                ScheduleStore.openChannel(sheet.requireContext(), promotion, false)
                sheet.dismiss()
            }

            1 -> {
                // If the clipboard service is missing, nothing is copied, but the confirmation
                // toast still shows.
                val cm = sheet.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                cm?.setPrimaryClip(ClipData.newPlainText(promotion.name, ScheduleStore.shareText(promotion)))
                Toast.makeText(sheet.requireContext(), R.string.discover_menu_copied, Toast.LENGTH_SHORT).show()
                sheet.dismiss()
            }

            2 -> {
                sheet.viewModel.removeChannel(promotion)
                Toast.makeText(sheet.requireContext(), R.string.discover_blocked_toast, Toast.LENGTH_SHORT).show()
                sheet.dismiss()
            }

            else -> {
                // Nothing is submitted until a reason is picked.
                val reason = when (sheet.binding.reasonGroup.checkedRadioButtonId) {
                    R.id.reasonChild -> "child_safety"
                    R.id.reasonHate -> "hate"
                    R.id.reasonOther -> "other"
                    R.id.reasonSexual -> "sexual"
                    R.id.reasonSpam -> "spam"
                    R.id.reasonViolence -> "violence"
                    else -> return
                }
                // Disabled before launching so a second tap cannot send the report twice;
                // ReasonCheckChangeListener enables it again when a reason is checked.
                sheet.binding.submit.isEnabled = false
                // Only the application context and the view model go into the launched block, so
                // the sheet can be dismissed right away without being held by the report.
                val appContext = sheet.requireContext().applicationContext
                val viewModel = sheet.viewModel
                viewModel.launchInScope {
                    viewModel.submitReport(promotion, reason, appContext)
                }
                sheet.dismiss()
            }
        }
    }
}
