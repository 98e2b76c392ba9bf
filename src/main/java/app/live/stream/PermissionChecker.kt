package app.live.stream

import android.content.Context
import androidx.core.content.ContextCompat

/** Whether a runtime permission is granted: 0 (PERMISSION_GRANTED) or -1, as the platform answers. */
object PermissionChecker {
    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)
}
