// Stand-in for Compose material-ripple's ripple node under its compiled name (the library keeps it internal):
// a press adds a ripple (j), its release or cancel removes it (F); b is its state layer. Each platform's
// node draws its ripples its own way.
package b10

import androidx.compose.foundation.interaction.PressInteraction
import g0.w_2
import kotlinx.coroutines.CoroutineScope

abstract class m_2(@JvmField val b: w_2) {
    abstract fun j(press: PressInteraction.Press, scope: CoroutineScope)

    abstract fun F(press: PressInteraction.Press)
}
