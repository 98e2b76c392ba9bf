package editor

import android.app.Activity

/**
 * The editor of the camera live's picked items over [activity]; [addonPanel] while its panel is up. The camera screen's
 * Pro lock (launcher.ComposeLauncher) is one: its switch to free items (DialogClickListener's last kind) goes through it.
 */
open class AddonEditorController(val activity: Activity) {
    open var addonPanel: Any? = null

    open fun close() {
        addonPanel = null
    }
}
