// Stand-in for an ad SDK's hint bubble under a short name (R8 moved it beside app.tasks3.SwitchableRunnable; the SDK
// can't be had): its view, the anchor it points at, whether it shows and the listener its fade-out ends with, which
// kind 1 (the bubble's hide) reads.
package app.tasks3

import android.animation.Animator
import android.view.View

class BroadcastStore {
    var showing = false
    var view: View? = null
    var anchor: View? = null
    var fadeOutListener: Animator.AnimatorListener? = null
}
