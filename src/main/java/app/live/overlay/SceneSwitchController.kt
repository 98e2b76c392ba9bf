package app.live.overlay

import android.os.Handler
import android.os.Looper
import app.scene.ChatEvent

/**
 * Switches the live's scene when the captured content is hidden or shown again (the screen capture's
 * visibility callback, MediaProjectionCallback): [stage] and [broadcasting] tell whether the live is
 * on the air and capturing, [setScene] takes the scene (a ChatEvent), [onSwitched] hears whether the
 * switch was to the break scene.
 */
class SceneSwitchController(
    private val stage: () -> Any?,
    private val broadcasting: () -> Any?,
    private val setScene: (Any?) -> Any?,
    private val onSwitched: (Any?) -> Any?,
) {
    /**
     * Posts onto the main looper. The pending flag marks a switch to the break scene that the
     * capture's return still has to undo.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    private var pending = false

    /**
     * While the live is on the air, a hidden capture puts the break (BRB) scene up in its place and
     * the capture's return takes it down again; off the air nothing switches.
     */
    fun onCaptureVisibilityChanged(visible: Boolean) {
        if (stage() != true || broadcasting() != true) return
        if (!visible && !pending) {
            pending = true
            setScene(ChatEvent.BRB)
            onSwitched(true)
        } else if (visible && pending) {
            pending = false
            setScene(ChatEvent.LIVE)
            onSwitched(false)
        }
    }
}
