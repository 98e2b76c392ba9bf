/*
 * Handles a dialog button click with one of five actions chosen by kind, and each branch reads
 * first, second and third as the types it needs. Depending on kind, it opens a link or runs a
 * callback, changes the live quality mode by the clicked index, or starts a sign-in for a
 * scheduling platform. Otherwise, with a pending action saved first, it opens the VIP paywall. The
 * sign-in branches act only when the host is HomeActivity and its fragment manager has not saved
 * state, because showing a dialog fragment after state is saved throws. In any other case they
 * show a toast.
 */
package app.ads.tasks

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.Fragment
import app.accountlink.LiveAccountViewModel
import analytics.Analytics
import launcher.ComposeLauncher
import app.core.AppContext
import app.garvavex.Locked
import app.graphics.blend.ToastHelper
import app.live.dialog2.StreamTypeDialog
import app.live.jobs.LiveQualityChip
import app.live.jobs.LiveQualitySetting
import app.live.jobs.QualityMode
import app.schedule.BroadcastPlatform
import app.schedule.ScheduleDialogAction2
import app.schedule.ScheduleFormFragment
import app.schedule.ScheduleSettingsAction
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.VipComposeActivity
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.ui.home.HomeActivity

/**
 * The three payload fields have no fixed type; each branch casts them, so the caller must match
 * them to kind. Any kind outside 0 to 3 takes the paywall branch.
 */
class MultiActionListener(
    val first: Any?,
    val kind: Int,
    val second: Any?,
    val third: Any?
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            0 -> {
                // Opens the link [first] when it is non-null, otherwise runs [third] as a
                // callback.
                val context = second as Context
                (first as String?)?.let { ToastHelper.openUrl(context, it) }
                    ?: (third as (() -> Unit)?)?.invoke()
            }
            1 -> {
                val values = first as List<QualityMode>
                val setting = second as LiveQualitySetting
                val chip = third as LiveQualityChip
                di.dismiss()
                // i, the clicked position, indexes values directly; for example, values [A, B, C]
                // and a click on position 1 picks B.
                val picked = values[i]
                // Picking the mode that is already set only dismisses the dialog: no event is
                // logged and the setting is not reapplied.
                if (picked != setting.mode) {
                    Analytics.logEvent(
                        chip.activity, "settings_changed",
                        "setting" to "live_quality", "value" to picked.key, "source" to "in_live"
                    )
                    // copy keeps every other field of the setting and replaces only the mode.
                    chip.applySetting(setting.copy(mode = picked))
                }
            }
            2 -> {
                val fragment = first as Fragment
                val platform = second as BroadcastPlatform
                val accountVm = third as LiveAccountViewModel
                // If the fragment is detached, activity is null and nothing happens, not even the
                // toast.
                fragment.activity?.let { context ->
                    val launched = context is HomeActivity &&
                        !context.supportFragmentManager.isStateSaved && when (platform.ordinal) {
                            0 -> { StreamTypeDialog().show(context.supportFragmentManager, "DialogSelectYouTubeAccount"); true }
                            1 -> { accountVm.launchSync(); true }
                            // No sign-in action for this platform; the toast below is shown instead.
                            2 -> false
                            else -> throw NoWhenBranchMatchedException()
                        }
                    // launched is false when the host is not HomeActivity, when state is already
                    // saved (the && stops before the when), or when the platform ordinal is 2.
                    // Each of these cases reaches this toast naming the platform.
                    if (!launched) ToastHelper.showToast(
                        fragment,
                        context.getString(R.string.sched_multi_login_needed, ToastHelper.platformLabel(context, platform))
                    )
                }
            }
            3 -> {
                val fragment = first as ScheduleFormFragment
                val accountVm = second as LiveAccountViewModel
                val action = third as ScheduleDialogAction2
                // A detached fragment returns here without showing a toast.
                val context: Context = fragment.activity ?: return
                if (context is HomeActivity && !context.supportFragmentManager.isStateSaved) {
                    // Sync is launched before the schedule action runs.
                    accountVm.launchSync(); action.invoke()
                } else ToastHelper.showToast(fragment, context.getString(R.string.sched_multi_tw_needs_scope_toast))
            }
            else -> {
                val launcher = first as ComposeLauncher
                val lock = second as Locked
                val action = third as ScheduleSettingsAction
                // The cast throws if the launcher belongs to any activity other than
                // CameraLiveActivity.
                val activity = launcher.activity as CameraLiveActivity
                // The action is stored before launching; if launch throws, it is cleared again so
                // it does not stay pending.
                launcher.pendingAction = action
                // scene takes priority over frame as the product named in the paywall title; when
                // both are null, the intent carries no title extra.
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
