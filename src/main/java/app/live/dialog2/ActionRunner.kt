package app.live.dialog2

import app.graphics.blend.ToastHelper
import app.home.PlatformClickListener
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.RewardGateActivity

/**
 * A deferred action chosen by [kind]. Kind 19: the Facebook row's switch button
 * opens the account list. Kind 16: the reward gate found no rewarded video; it says
 * so and closes, the feature still locked. (Other kinds are written with their callers.)
 */
class ActionRunner(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // The platform list's switch button on the signed-in Facebook row: the account list.
            19 -> (target as PlatformClickListener).onEmptyClick()
            16 -> {
                val activity = target as RewardGateActivity
                ToastHelper.show(activity, activity.getString(R.string.reward_no_fill))
                activity.finish()
            }
        }
    }
}
