// Stand-in for a media library's platform check (media3 Util.SDK_INT-like, under another name): the device's API
// level.
package platform

import android.os.Build

object PlatformInfo {
    @JvmField
    val sdkVersion: Int = Build.VERSION.SDK_INT
}
