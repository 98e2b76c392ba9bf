/*
 * Routes a compound button's checked change to one behaviour chosen by the integer kind, casting
 * target to the type that kind expects. If target is not that type, the cast throws
 * ClassCastException on the first event. The branches save a recording preference, forward to chip
 * listeners, set a waiting option, post a drawing update, handle the notification permission,
 * restyle an overlay box and toggle a custom adaptive-bitrate setting.
 */
package app.items

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.accounts.ui.PlatformAccountAdapter
import app.callbacks2.MainHandlerHolder
import app.effects.DrawingView
import app.garvavex.OptionChoice
import app.garvavex.WaitingCardController
import app.live.jobs.QualityMode
import app.binding.OverlayBinding
import app.schedule.DeleteChatMessageContinuation
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.settings.LiveQualityActivity
import com.appodeal.ads.TestActivity
import com.google.android.material.chip.Chip
import prefs.PreferenceUtils

class CheckedChangeDispatcher(private val target: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Every kind outside 0 to 7 goes to the quality activity branch, which applies a
        // CUSTOM-mode copy only when isCustomAbr actually changes, so repeated events with the
        // same value do nothing.
        when (kind) {
            0 -> {
                val controller = target as SavedVideoController
                PreferenceUtils.putBoolean(controller.settings.preferences, "SETTING_RECORD_STREAM", isChecked)
                val context = controller.context
                // Resets the nudge counter to 0 on every toggle, whether on or off.
                context.getSharedPreferences("shorts_prefs", Context.MODE_PRIVATE).edit().putInt("save_video_nudge_shown", 0).apply()
                if (isChecked) {
                    Toast.makeText(context, R.string.saved_nudge_enabled, Toast.LENGTH_SHORT).show()
                }
            }
            1 -> (target as TestActivity).c = isChecked
            2 -> (target as Chip).apply { k?.onCheckedChanged(this, isChecked); j?.onCheckedChanged(buttonView, isChecked) }
            // Checking restores the last saved waiting option if it is still available, else
            // DEFAULT; for example, a saved key that is no longer available falls back to DEFAULT.
            // Unchecking always sets OFF.
            3 -> (target as WaitingCardController).setWaiting(if (isChecked) (OptionChoice.findByKey(target.prefsStore.sharedPreferences.getString("waiting_last", null))?.takeIf { it.isAvailable() } ?: OptionChoice.DEFAULT) else OptionChoice.OFF)
            4 -> (target as MainHandlerHolder).post(DrawingView(isChecked, 3))
            5 -> target as PlatformAccountAdapter
            6 -> {
                val permissionChecker = target as DeleteChatMessageContinuation
                // Turning off needs no permission, so it is applied at once.
                if (!isChecked) { permissionChecker.setNotificationsEnabled(false); return }
                if (NotificationManagerCompat.from(permissionChecker.requireContext()).areNotificationsEnabled()) { permissionChecker.setNotificationsEnabled(true); return }
                val ctx = permissionChecker.requireContext()
                // checkSelfPermission returns 0 when granted; on API 33 and later without the
                // runtime permission it asks with no result callback, otherwise it falls back to
                // requestNotificationPermission.
                if (android.os.Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(ctx, "android.permission.POST_NOTIFICATIONS") != 0) {
                    permissionChecker.permissionRequester.request("android.permission.POST_NOTIFICATIONS", null as ((Set<String?>?) -> Unit)?)
                } else permissionChecker.requestNotificationPermission()
            }
            7 -> {
                val item = target as OverlayBinding
                // Only checking restyles the box and hides the close button; unchecking leaves
                // both as they are.
                if (isChecked) {
                    (item.primaryView as LinearLayout).setBackgroundResource(R.drawable.bg_discover_agree_box)
                    item.closeButton.visibility = View.GONE
                }
            }
            else -> (target as LiveQualityActivity).apply { if (isChecked != setting.isCustomAbr) applySetting(setting.copy(mode = QualityMode.CUSTOM, isCustomAbr = isChecked), true) }
        }
    }
}
