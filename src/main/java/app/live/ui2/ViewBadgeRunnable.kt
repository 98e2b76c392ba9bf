/*
 * Applies two badge flags when run, with the target picked by kind. Kinds 0, 1 and 2 set the
 * voice, effect and music badges on the camera live activity. Any other kind passes the flags to
 * m9.j_2.m along with the holder's c field. A true flag makes its badge VISIBLE, and a false one
 * makes it GONE, so a hidden badge takes no layout space.
 */
package app.live.ui2

import android.view.View
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity

class ViewBadgeRunnable(
    private val target: Any,
    val showNewBadge: Boolean,
    val showLockBadge: Boolean,
    private val kind: Int
) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The target's type must match the kind, or this cast throws when the runnable
                // runs.
                val activity = target as CameraLiveActivity
                activity.binding.tvVoiceNewBadge.visibility =
                    if (showNewBadge) View.VISIBLE else View.GONE
                activity.binding.ivVoiceLockBadge.visibility =
                    if (showLockBadge) View.VISIBLE else View.GONE
            }

            1 -> {
                val activity = target as CameraLiveActivity
                activity.binding.tvEffectNewBadge.visibility =
                    if (showNewBadge) View.VISIBLE else View.GONE
                activity.binding.ivEffectLockBadge.visibility =
                    if (showLockBadge) View.VISIBLE else View.GONE
            }

            2 -> {
                val activity = target as CameraLiveActivity
                activity.binding.tvMusicNewBadge.visibility =
                    if (showNewBadge) View.VISIBLE else View.GONE
                activity.binding.ivMusicLockBadge.visibility =
                    if (showLockBadge) View.VISIBLE else View.GONE
            }

            else -> {
                // Here both the target and its c field are cast, and either cast throws on a
                // mismatched type.
                val holder = target as k5.r0_2
                m9.j_2.m(holder.c as m9.j_2, showNewBadge, showLockBadge)
            }
        }
    }
}
