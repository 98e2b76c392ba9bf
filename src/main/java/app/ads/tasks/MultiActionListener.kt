package app.ads.tasks

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.Fragment
import analytics.Analytics
import launcher.ComposeLauncher
import app.core.AppContext
import app.garvavex.Locked
import app.live.jobs.LiveQualityChip
import app.live.jobs.LiveQualitySetting
import app.live.jobs.QualityMode
import app.schedule.ScheduleSettingsAction
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.VipComposeActivity
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity

/**
 * One listener shared by several dialogs; [kind] picks the branch and fixes the real types of
 * first, second and third, so a wrong pairing fails with a ClassCastException.
 */
class MultiActionListener(
    val first: Any?,
    val kind: Int,
    val second: Any?,
    val third: Any?
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            // The message dialog's more-info button: its role is MoreInfoClickListener.
            0 -> MoreInfoClickListener(first as String?, second as Context, third as (() -> Unit)?).onClick(di, i)
            1 -> {
                val values = first as List<QualityMode>
                val setting = second as LiveQualitySetting
                val chip = third as LiveQualityChip
                // The dialog is dismissed before the pick is read, and [i] must be a valid index
                // into the quality list.
                di.dismiss()
                val picked = values[i]
                // Picking the current mode again changes nothing and logs no event.
                if (picked != setting.mode) {
                    Analytics.logEvent(
                        chip.activity, "settings_changed",
                        "setting" to "live_quality", "value" to picked.key, "source" to "in_live"
                    )
                    chip.applySetting(setting.copy(mode = picked))
                }
            }
            // The schedule form's login prompts: their role is dialog.LoginPromptListener.
            2, 3 -> dialog.LoginPromptListener(first as Fragment, kind, second, third).onClick(di, i)
            else -> {
                val launcher = first as ComposeLauncher
                val lock = second as Locked
                val action = third as ScheduleSettingsAction
                val activity = launcher.activity as CameraLiveActivity
                // The action is stored before launching so it can run after the paywall result; a
                // failed launch clears it again.
                launcher.pendingAction = action
                // The scene name takes priority over the frame name for the paywall title; with
                // neither, the screen keeps its default title.
                val productName = lock.scene ?: lock.frame
                val proIntent = Intent(activity, VipComposeActivity::class.java)
                if (productName != null) {
                    proIntent.putExtra(
                        "vip_hero_title",
                        activity.getString(R.string.game_live_pro_paywall_title, productName)
                    )
                }
                runCatching { launcher.launcher.launch(proIntent, null) }
                    .onFailure { AppContext.apiBridge.logVerboseToAll(); launcher.pendingAction = null }
            }
        }
    }
}
