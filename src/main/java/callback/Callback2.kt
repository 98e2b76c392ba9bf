package callback

import android.graphics.Bitmap
import app.bubble.overlay.ToastCallback

/**
 * A frame listener handed to the game compositor (settings.ListenerConfig.listener), run by [kind]
 * on [captured]: 23 gives each captured frame (a bitmap, or null) to the game live bubble's
 * ToastCallback.
 */
class Callback2(private val captured: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            23 -> (captured as ToastCallback).invoke(p as Bitmap?)
        }
        return Unit
    }
}
