// Stand-in for Compose material-ripple's default state-layer tween under its compiled name (private to the
// library): 15 ms, linear.
package q0

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec

object m_2 {
    @JvmField
    val a: TweenSpec<Float> = TweenSpec(durationMillis = 15, easing = LinearEasing)
}
