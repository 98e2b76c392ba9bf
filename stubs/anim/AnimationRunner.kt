// Stand-ins for an ad SDK's queued animation steps (the SDK can't be had): the end step that runs the next pending
// step or, with none left, finishes its runner.
package anim

open class AnimationRunner {
    @JvmField
    var finished = false

    open fun finish() {
        finished = true
    }
}

open class AnimationEndAction {
    @JvmField
    var ended = false

    @JvmField
    val pending = ArrayDeque<Runnable>()

    @JvmField
    var runner: AnimationRunner? = null

    fun next() {
        pending.removeFirstOrNull()?.run()
    }
}
