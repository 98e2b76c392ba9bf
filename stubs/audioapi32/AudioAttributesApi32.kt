// Stand-in for a media library's API 32 audio attributes step (media3-like, under another name): the platform
// decides on spatialization (app.live.dialog2.MultiCallback's audio attributes).
package audioapi32

import android.media.AudioAttributes

object AudioAttributesApi32 {
    @JvmStatic
    fun configure(builder: AudioAttributes.Builder) {
        builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO)
    }
}
