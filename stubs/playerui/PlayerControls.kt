// Stand-in for media3's PlayerControlView internals (private in the served media3-ui) as the app's R8 copy of the player UI
// names them: the settings popup and its lists that app.ui.DispatchingClickListener kinds 24 to 27 drive.
package playerui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView

class PlayerControls(context: Context) : FrameLayout(context) {
    var player: ControlledPlayer? = null
    var fullscreen = false
        private set
    val anchorView: View = this
    val settingsList = RecyclerView(context)
    val settingsWindow = PopupWindow(settingsList, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true)
    var speedAdapter: RecyclerView.Adapter<*>? = null
    var audioTrackAdapter: RecyclerView.Adapter<*>? = null
    val settingsAdapter = SettingsAdapter()

    /** The texts under the settings rows (speed, audio track). */
    class SettingsAdapter {
        val subTexts = arrayOfNulls<String>(2)
    }

    fun setFullscreen(fullscreen: Boolean) {
        this.fullscreen = fullscreen
    }

    /** Puts [adapter]'s list into the settings window and shows it under [anchor]. */
    fun showSettings(adapter: RecyclerView.Adapter<*>?, anchor: View) {
        settingsList.adapter = adapter
        settingsWindow.dismiss()
        settingsWindow.showAsDropDown(anchor)
    }
}
