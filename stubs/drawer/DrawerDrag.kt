// Stand-ins for DrawerLayout's peek step internals (androidx.drawerlayout keeps its drag callback, its drawer
// lookup, its layout params' peeking flag and its cancelled-touch flag package-private) that io.sentry.metrics.c_2
// kind 12 runs: a DrawerLayout whose lookups hand on to its public API (lock mode, closeDrawer, the children's
// absolute gravity).
package drawer

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.core.view.GravityCompat
import androidx.customview.widget.ViewDragHelper
import androidx.drawerlayout.widget.DrawerLayout

class DrawerParams(width: Int, height: Int) : DrawerLayout.LayoutParams(width, height) {
    @JvmField
    var peeking = false
}

open class Drawer(context: Context) : DrawerLayout(context) {
    /** Set once the children's touches were cancelled for a peek. */
    @JvmField
    var s = false

    /** The drawer child at the absolute horizontal [gravity], if any. */
    fun d(gravity: Int): View? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams as? DrawerLayout.LayoutParams ?: continue
            val absolute = GravityCompat.getAbsoluteGravity(lp.gravity, layoutDirection)
            if (absolute and Gravity.HORIZONTAL_GRAVITY_MASK == gravity) return child
        }
        return null
    }

    fun f(view: View): Int = getDrawerLockMode(view)

    fun b(view: View, animate: Boolean) {
        closeDrawer(view, animate)
    }
}

class DrawerDragCallback(@JvmField val drawerLayout: Drawer, @JvmField val dragHelper: ViewDragHelper, @JvmField val gravity: Int)
