/*
 * Bundles the application context, a private SharedPreferences file and a directory under internal
 * files storage, both named live_components, for storing live component data.
 */
package app.effects

import android.content.Context
import android.content.SharedPreferences
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import java.io.File

/** Storage paths + SharedPreferences */
class ComponentStorage(context: CameraLiveActivity) {
    val appContext: Context = context.applicationContext
    val preferences: SharedPreferences = appContext.getSharedPreferences("live_components", Context.MODE_PRIVATE)
    val storageDir = File(appContext.filesDir, "live_components")
}
