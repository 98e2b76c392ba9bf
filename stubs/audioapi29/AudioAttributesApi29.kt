// Stand-in for a media library's API 29 audio attributes step (media3-like, under another name): any app may
// capture the audio (app.live.dialog2.MultiCallback's audio attributes).
package audioapi29

import android.media.AudioAttributes

object AudioAttributesApi29 {
    @JvmStatic
    fun configure(builder: AudioAttributes.Builder) {
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL)
    }
}
