/*
 * Supplies the same fixed log message, for audio muting not being supported, on every call.
 */
package app.mraid

object AudioMuteUnsupportedLog : () -> String {
    override fun invoke() = "setAudioMuted: not supported"
}
