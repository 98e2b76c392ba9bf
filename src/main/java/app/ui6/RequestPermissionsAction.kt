/*
 * Runs one RequestPermissionsActivity step chosen by mode: mode 0 returns the media projection
 * service, modes 1 and 2 proceed, modes 3 and 4 finish, and other modes finish and post
 * PermissionGrantedEvent.
 */
package app.ui6

import android.media.projection.MediaProjectionManager
import app.di.PermissionGrantedEvent
import com.dalnetix.lily.live.activities.RequestPermissionsActivity
import org.greenrobot.eventbus.EventBus

class RequestPermissionsAction(
    private val activity: RequestPermissionsActivity,
    private val mode: Int
) : () -> Any {
    override fun invoke(): Any = when (mode) {
        0 -> activity.getSystemService("media_projection") as MediaProjectionManager
        1 -> activity.proceed()
        2 -> activity.proceed()
        3 -> activity.finish()
        4 -> activity.finish()
        else -> {
            activity.finish()
            EventBus.getDefault().post(PermissionGrantedEvent())
            Unit
        }
    }
}
