package audio

import focus.FocusListener

/** Hands audio focus changes on to its listener. */
class AudioFocusController {
    var listener: FocusListener? = null

    fun onAudioFocusChange(focusChange: Int) {
        listener?.onFocusChanged(focusChange)
    }
}
