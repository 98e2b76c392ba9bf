/*
 * Handles both buttons of the end-screen quality suggestion. Either button resets the bad-live
 * streak count to zero, stores the current setting's label as the asked signature, hides the
 * suggestion row and logs a live_quality_nudge event with the listener's quality mode. Only
 * acceptance also saves AUTO as the quality mode and shows a confirmation toast.
 */
package app.live.summary

import analytics.Analytics
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import app.binding.EndSummaryViews
import app.live.jobs.BadLiveStreak
import app.live.jobs.LiveQualitySetting
import app.live.jobs.QualityMode
import app.streaming.SettingsStore
import com.dalnetix.lily.live.R

/** Accept (kind 0) or dismiss (other kinds) the live quality suggestion on the end screen. */
class QualityNudgeClickListener(
    val controller: SettingsStore,
    val binding: EndSummaryViews,
    val context: Context,
    val qualityMode: QualityMode,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val setting: LiveQualitySetting = controller.liveQuality
                val streak: BadLiveStreak = controller.streakState
                // The asked signature is taken from the setting read before the switch to AUTO, so it
                // records the mode the user had been using.
                controller.setStreakState(streak.copy(count = 0, askedSignature = setting.label()))
                // The data class copy replaces only the first property with AUTO and keeps every
                // other field of the saved setting.
                controller.setLiveQuality(setting.copy(QualityMode.AUTO))
                (binding.layoutSummarySuggest as LinearLayout).visibility = View.GONE
                Analytics.logEvent(
                    context,
                    "live_quality_nudge",
                    "source" to "end_screen",
                    "action" to "accepted",
                    "live_quality_mode" to qualityMode.key
                )
                Toast.makeText(context, R.string.live_quality_switched_auto, Toast.LENGTH_SHORT).show()
            }
            else -> {
                val streak: BadLiveStreak = controller.streakState
                val setting: LiveQualitySetting = controller.liveQuality
                // Dismissal writes the same streak reset as acceptance but leaves the quality
                // setting untouched.
                controller.setStreakState(streak.copy(count = 0, askedSignature = setting.label()))
                (binding.layoutSummarySuggest as LinearLayout).visibility = View.GONE
                Analytics.logEvent(
                    context,
                    "live_quality_nudge",
                    "source" to "end_screen",
                    "action" to "dismissed",
                    "live_quality_mode" to qualityMode.key
                )
            }
        }
    }
}
