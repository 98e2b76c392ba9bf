// Stand-ins for a video effect pipeline's internals (a media3-effect-like frame processor under compiled
// names; no registry serves these classes) whose errors, rendered frames and output sizes
// app.events.EventRunnable kinds 2 to 10 hand to their listeners.
package effect

import media.PlaybackError

interface ProcessingListener {
    fun onError(error: PlaybackError)

    fun onOutputSizeChanged(width: Int, height: Int) {}
}

interface FrameRenderedListener {
    fun onFrameRendered(presentationTimeUs: Long)
}

open class TextureProcessor {
    lateinit var listener: ProcessingListener
}

open class FrameRenderer {
    lateinit var frameListener: FrameRenderedListener
}

class RenderedFrame(@JvmField val presentationTimeUs: Long)

class RenderRequest(@JvmField val frame: RenderedFrame)

open class VideoProcessorController {
    lateinit var listener: ProcessingListener
}

open class OutputRenderer {
    lateinit var listener: ProcessingListener
}

open class FrameConsumer {
    lateinit var listener: ProcessingListener
}

interface TaskExecutor {
    fun handleException(e: Exception)
}

fun interface ExecutorTask {
    @Throws(Exception::class)
    fun run()
}
