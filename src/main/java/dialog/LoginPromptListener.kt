package dialog

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import app.accountlink.LiveAccountViewModel
import app.graphics.blend.ToastHelper
import app.live.dialog2.StreamTypeDialog
import app.schedule.BroadcastPlatform
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.home.HomeActivity

/**
 * The schedule form's login prompts; [kind] fixes the real types of [second] and [third]: 2 signs
 * in to a logged-out platform (second = its BroadcastPlatform, third = the account view model),
 * 3 logs in to Twitch again for the schedule scope (second = the account view model, third = the
 * form's action run once the login has started). Sign-in runs only from the home screen.
 */
class LoginPromptListener(
    val fragment: Fragment,
    val kind: Int,
    val second: Any?,
    val third: Any?
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // A detached fragment has no activity, and then nothing happens, not even the toast.
        val context: Context = fragment.activity ?: return
        val onHome = context is HomeActivity && !context.supportFragmentManager.isStateSaved
        if (kind == 2) {
            val platform = second as BroadcastPlatform
            val accountVm = third as LiveAccountViewModel
            val launched = onHome && when (platform) {
                BroadcastPlatform.YOUTUBE -> {
                    StreamTypeDialog().show((context as HomeActivity).supportFragmentManager, "DialogSelectYouTubeAccount")
                    true
                }
                BroadcastPlatform.TWITCH -> { accountVm.launchSync(); true }
                // No sign-in action for this platform; the toast below is shown instead.
                BroadcastPlatform.FACEBOOK -> false
            }
            if (!launched) ToastHelper.showToast(
                fragment,
                context.getString(R.string.sched_multi_login_needed, ToastHelper.platformLabel(context, platform))
            )
        } else {
            val accountVm = second as LiveAccountViewModel
            val onLoginStarted = third as () -> Any?
            if (onHome) {
                accountVm.launchSync()
                onLoginStarted()
            } else ToastHelper.showToast(fragment, context.getString(R.string.sched_multi_tw_needs_scope_toast))
        }
    }
}
