// Stand-ins for a frame processor's output container and progress step (media3-transformer-like internals
// under compiled names; no registry serves them) that ad.view.CallbackAdapter posts its frame events on (the
// container is the frame processor's event dispatcher, playerevents.EventDispatcher).
package animation

import java.util.concurrent.Executor

open class AnimationEndAction(executor: Executor) : playerevents.EventDispatcher() {
    init {
        this.executor = executor
    }

    @JvmField
    var flag = false

    @JvmField
    var position = 0L

    @JvmField
    var ended = false

    fun signalEnd() {
        ended = true
    }
}

class ProgressRunnable(private val target: Any?, private val progress: Float, private val kind: Int) : Runnable {
    override fun run() {}
}
