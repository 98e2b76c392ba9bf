// Stand-in (called members only) for a library internal under a short package that can't be had: the audio service
// holder P3's dispatch.DispatchRunnable kind 26 fills.
package audio

import android.media.AudioManager

object AudioManagerHolder {
    @JvmField
    var audioManager: AudioManager? = null
}
