// Stand-ins for Compose foundation's fling spline pieces (internal to the library) under the names app.callbacks.MultiListener
// uses: the friction and physical coefficient of a fling, and the platform scroll friction.
package app.callbacks

import android.view.ViewConfiguration

class FlingPhysics {
    var friction = 0f
    var coefficient = 0f
}

object ScrollDefaults {
    val friction: Float = ViewConfiguration.getScrollFriction()
}
