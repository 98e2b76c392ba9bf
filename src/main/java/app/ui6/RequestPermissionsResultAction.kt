/*
 * Handles a permission result by mode and ignores the result itself: mode 0 proceeds, and other
 * modes request camera permission with request code 1004 and then finish the activity.
 */
package app.ui6

import app.permission.PermissionResult
import com.dalnetix.lily.live.activities.RequestPermissionsActivity

class RequestPermissionsResultAction(
    private val activity: RequestPermissionsActivity,
    private val mode: Int
) : (PermissionResult) -> Unit {
    override fun invoke(it: PermissionResult) {
        when (mode) {
            0 -> {
                activity.proceed()
            }
            else -> {
                activity.requestPermissions(arrayOf("android.permission.CAMERA"), 1004)
                activity.finish()
            }
        }
    }
}
