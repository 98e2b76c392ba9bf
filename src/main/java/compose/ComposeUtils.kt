package compose

import audio.AudioFocusController
import focus.FocusListener

object ComposeUtils {
    /** Inside the composer's current group: hands the focus listener to the audio focus controller. */
    @JvmStatic
    fun update(controller: AudioFocusController, listener: FocusListener, composer: ComposeComposer) {
        composer.start()
        controller.listener = listener
    }
}
