package app.dispatch

import android.widget.LinearLayout
import app.binding.OverlayBinding
import com.dalnetix.lily.live.services.DashItemHolder

/**
 * A one-argument callback whose meaning depends on kind: kind 14 tells whether a listed overlay
 * (DashItemHolder) is the one of the OverlayBinding in target, whose root is a LinearLayout.
 */
class OpenChangedListener(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        14 -> (arg as DashItemHolder).root == (target as OverlayBinding).rootView as LinearLayout
        else -> throw IllegalArgumentException("kind $kind")
    }
}
