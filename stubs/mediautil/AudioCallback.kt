// Stand-in (called members only) for a library internal under a short package that can't be had: an audio output that
// P3's dispatch.DispatchRunnable kind 26 opens once the audio service is stored.
package mediautil

interface AudioCallback {
    fun open()
}
