package app.display

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper

/**
 * Listens to the device's displays from its construction on and runs [onChanged] when one changes
 * (a rotation or a resize), on the main thread: the game live's scene is composed anew then.
 */
class EglWindow(context: Context, private val onChanged: () -> Unit) : DisplayManager.DisplayListener {
    init {
        val displays = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        displays.registerDisplayListener(this, Handler(Looper.getMainLooper()))
    }

    override fun onDisplayAdded(displayId: Int) {}

    override fun onDisplayRemoved(displayId: Int) {}

    override fun onDisplayChanged(displayId: Int) {
        onChanged()
    }
}
