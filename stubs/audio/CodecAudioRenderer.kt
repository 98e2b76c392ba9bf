// Stand-ins for an audio renderer's event dispatch (a media3 MediaCodecAudioRenderer-like internal under other
// names; no registry serves it) that ad.view.CallbackAdapter tells of an audio sink error.
package audio

class AudioEventDispatcher(@JvmField val handler: Any?)

open class CodecAudioRenderer(@JvmField val eventDispatcher: AudioEventDispatcher)

class AudioEventTask(private val dispatcher: AudioEventDispatcher, private val error: Any?, private val kind: Int) : Runnable {
    override fun run() {}
}
