package editor

import android.app.Activity

/** The camera live's addon editor over [activity]; [addonPanel] while its panel is up. */
class AddonEditorController(val activity: Activity) {
    var addonPanel: Any? = null

    fun close() {
        addonPanel = null
    }
}
