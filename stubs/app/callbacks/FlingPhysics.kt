// Stand-ins (called members only) for Compose's fling internals under other names (internal to the library): the
// friction and deceleration coefficient that P12's app.callbacks.MultiListener's density constructor sets.
package app.callbacks

class FlingPhysics {
    var friction = 0f
    var coefficient = 0f
}

object ScrollDefaults {
    /** The platform scroller's friction (ViewConfiguration.getScrollFriction). */
    @JvmField
    val friction = android.view.ViewConfiguration.getScrollFriction()
}
