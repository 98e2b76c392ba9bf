package app.live.ui2

/**
 * The camera live screen's feedback prompt, which CameraLiveClickListener kind 0 turns off. No first-commit file
 * makes one, so the camera screens have none.
 */
class FeedbackController {
    @JvmField
    val state = State()

    class State {
        var isActive = false
            private set

        fun setActive(active: Boolean) {
            isActive = active
        }
    }
}
