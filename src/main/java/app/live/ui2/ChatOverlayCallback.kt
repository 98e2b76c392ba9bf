package app.live.ui2

import android.view.View

/**
 * Reenvía los valores y las vistas indicadoras al panel según [kind].
 */
class ChatOverlayCallback(val owner: MusicControlPanel, val kind: Int) : (Any?) -> Unit {
    /**
     * The kind fixes how value is cast: kinds 0 to 2 expect an Int, kind 3 and any other kind
     * expect a View; a wrong type throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> owner.onMusicVolume?.invoke(value as Int)
            1 -> owner.onGameVolume?.invoke(value as Int)
            2 -> owner.onMicVolume?.invoke(value as Int)
            3 -> owner.rightIndicator = value as View
            else -> owner.leftIndicator = value as View
        }
    }
}
