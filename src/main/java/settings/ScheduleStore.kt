package settings

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build

/** Device checks of the live screens: the pickers' before asking for a permission, the drawing's orientation. */
object ScheduleStore {
    /** Whether picked images are read under the media permission (READ_MEDIA_IMAGES, Android 13 and later). */
    @JvmStatic
    fun needsMediaPermission(): Boolean = Build.VERSION.SDK_INT >= 33

    /** Whether the device is held in landscape (the drawing overlay's frame is then 1920x1080). */
    @JvmStatic
    fun isLandscape(): Boolean = Resources.getSystem().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
