package app.live.dialog2

import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.RewardGateActivity

/**
 * A deferred action chosen by [kind]. Kind 16: the reward gate found no rewarded video; it says
 * so and closes, the feature still locked. (Other kinds are written with their callers.)
 */
class ActionRunner(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            16 -> {
                val activity = target as RewardGateActivity
                ToastHelper.show(activity, activity.getString(R.string.reward_no_fill))
                activity.finish()
            }
        }
    }
}
