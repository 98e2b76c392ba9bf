// Stand-ins for an ad SDK's view transition pieces (the SDK can't be had): the event a transition runs on (a view shown
// or hidden), its type, the side a slide comes from, and the transitions an ad view declares per event.
package transition

enum class TransitionEvent { Show, Hide }

enum class TransitionType { Fade, Slide }

enum class SlideDirection {
    Left, Right, Top, Bottom;

    fun opposite(): SlideDirection = when (this) {
        Left -> Right
        Right -> Left
        Top -> Bottom
        Bottom -> Top
    }
}

class TransitionParams(val transitions: Map<TransitionEvent, Transition>) {
    class Transition(val type: TransitionType?, val direction: SlideDirection?)
}
