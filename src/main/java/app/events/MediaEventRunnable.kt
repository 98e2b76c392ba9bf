package app.events

import effect.OutputRenderer
import media.PlaybackError

/**
 * The role of the R8-merged EventRunnable that P3's listeners.TaggedListener builds (kind 8): a media event handed
 * on to the player event dispatcher's listener, run on the dispatcher's executor (the dispatcher is the frame
 * processor's output, the event its error: the merged class's kind 8 body). The merged class (EventRunnable.kt,
 * same name) waits in build-excludes.txt with ad.view.CallbackAdapter and P2's VideoAdInternal; when it comes in,
 * this file goes.
 */
class EventRunnable(val type: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        (target as OutputRenderer).listener.onError(argument as PlaybackError)
    }
}
