package app.mraid

import android.app.ActivityManager
import android.content.Context
import app.livestream.frame.LiveCameraPresenter

/**
 * Interim: the kind of app/mraid/DispatchingFunction.kt (still to come) that a file in the build builds, with the
 * same body. Kind 8 is LiveCameraPresenter's mainHandler lazy, the low-end device check. When DispatchingFunction.kt
 * comes in, this file goes.
 */
class DispatchingFunction(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Treats the device as low-end on little memory, few cores or a low-RAM flag
        val activity = target as LiveCameraPresenter
        // A missing ActivityManager counts as low-end, since memory cannot be read.
        val am = activity.appContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        am?.getMemoryInfo(memInfo)
        // Bytes to GiB, e.g. 4294967296 bytes gives 4.0, which passes the 3.5 limit.
        val totalGb = memInfo.totalMem.toDouble() / (1024 * 1024 * 1024)
        return am == null || am.isLowRamDevice || totalGb < 3.5 ||
                Runtime.getRuntime().availableProcessors() < 6
    }
}
