package settings

import android.os.Build

/** Device checks the live screens' pickers make before asking for a permission. */
object ScheduleStore {
    /** Whether picked images are read under the media permission (READ_MEDIA_IMAGES, Android 13 and later). */
    @JvmStatic
    fun needsMediaPermission(): Boolean = Build.VERSION.SDK_INT >= 33
}
