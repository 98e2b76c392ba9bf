package system

import android.app.ActivityManager
import android.content.Context

/** Checks of the app's state, as a context (a live's service) sees it. */
object ContextChecks {
    /** Whether Home is to be opened from [context]: the app has no task of its own open, so no screen of it is there to go back to. */
    @JvmStatic
    fun shouldOpenHome(context: Context): Boolean =
        context.getSystemService(ActivityManager::class.java)?.appTasks.isNullOrEmpty()
}
