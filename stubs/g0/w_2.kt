// Stand-in for Compose material-ripple's state layer under its compiled name (the library keeps it internal):
// the ripple's alphas (b), the hover/focus/drag interactions still on (d), the one the layer shows (e) and
// the layer's animated alpha (a).
package g0

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.State

class w_2(@JvmField val b: State<RippleAlpha>) {
    @JvmField val a = Animatable(0f)
    @JvmField val d = ArrayList<Interaction>()
    @JvmField var e: Interaction? = null
}
