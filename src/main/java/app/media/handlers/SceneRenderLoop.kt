package app.media.handlers

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Surface
import kotlinx.coroutines.Job

/**
 * The loop that paints the audio live's scene ([frameRenderer]) on [surface], one frame every [frameInterval] ms on the
 * main thread: RenderTask kind 1 starts it ([prepare]), kind 0 paints a frame and posts the next while [state] is
 * active. [start] begins it on the screen's stream surface, [stop] ends it.
 */
class SceneRenderLoop(@JvmField val frameRenderer: AudioLiveSettings?) {
    @JvmField
    var state: Job = Job().also { it.cancel() }

    @JvmField
    var surface: Surface? = null

    /** A hardware canvas first; the first failure switches to a software one for good. */
    @JvmField
    var useHardwareCanvas = true

    @JvmField
    var startTime = 0L

    @JvmField
    var frameIndex = 0L

    @JvmField
    var frameInterval = 33L

    @JvmField
    var handler: Handler? = Handler(Looper.getMainLooper())

    @JvmField
    val frameRunnable: Runnable = RenderTask(this, 0)

    /** Begins painting on [target]. */
    fun start(target: Surface) {
        surface = target
        state = Job()
        handler?.post(RenderTask(this, 1))
    }

    /** Ends the painting (the surface is gone). */
    fun stop() {
        state.cancel()
        handler?.removeCallbacks(frameRunnable)
        surface = null
    }

    companion object {
        /** The loop's first frame: its clock starts and frame 0 is painted now. */
        @JvmStatic
        fun prepare(owner: SceneRenderLoop) {
            owner.startTime = SystemClock.uptimeMillis()
            owner.frameIndex = 0L
            owner.frameRunnable.run()
        }
    }
}
