// Stand-ins for an ad SDK's view transition animator (the SDK can't be had): the state a view animates from or to (its
// alpha and offset) and the animator that gives both states for a transition event.
package animation

import android.view.View
import transition.TransitionEvent

class AnimationState(val alpha: Float, val translationX: Float, val translationY: Float) {
    constructor(view: View) : this(view.alpha, view.translationX, view.translationY)
}

interface TransitionAnimator {
    fun fromState(view: View, eventType: TransitionEvent): AnimationState

    fun toState(view: View, eventType: TransitionEvent): AnimationState
}
