// Stand-ins for Compose animation's enter/exit specs that its TransitionData holds (internal to
// compose-animation): a fade (its target alpha and animation spec) and a size change, and, under the compiled
// names the lambdas give them, an enter transition (ActivityCallback) and an exit transition (DiscoverViewModel)
// with their data, and the default spring a fade without a spec of its own runs on (ColorCallback.defaultSpec).
package app.callbacks

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

class FadeSpec(val alpha: Float, val animationSpec: FiniteAnimationSpec<Float>)

class SizeChangeSpec

class ActivityCallback(val data: TransitionData)

class DiscoverViewModel(val data: TransitionData)

object ColorCallback {
    val defaultSpec: FiniteAnimationSpec<Float> = spring(stiffness = Spring.StiffnessMediumLow)
}
