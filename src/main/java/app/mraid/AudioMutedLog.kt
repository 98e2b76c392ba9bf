/*
 * Builds the audio mute log message on each call, putting in the muted flag given at construction.
 */
package app.mraid

class AudioMutedLog(val muted: Boolean) : () -> String {
    override fun invoke() = "setAudioMuted: $muted"
}
