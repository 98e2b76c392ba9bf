package motion

/** What the loops of a component do to it at one moment (BackdropUtils.applyLoop adds to it). */
class MotionOut {
    var scale: Float = 1f
    var translateY: Float = 0f
    var alpha: Float = 1f
    /** Degrees. */
    var rotation: Float = 0f
}
