// Stand-in for an audio SDK's audio service holder under a short name: the AudioManager its player opens with.
package audio

import android.media.AudioManager

object AudioManagerHolder {
    var audioManager: AudioManager? = null
}
