/*
 * Runs one of four update or cleanup actions on target, chosen by kind; target must be of the type
 * that kind expects.
 */
package app.melvibex

import ad.view.AdSession2
import app.icons.AdEventBase
import app.icons.AdResource
import app.util3.SafeRunnable
import app.util3.ViewRestorer
import image.WeakHolder
import placeholder.PlaceholderView

class AdTask(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : SafeRunnable {

    override fun onRun() {
        when (kind) {
            0 -> {
                val holder = target as WeakHolder
                // The session is held weakly; once it has been cleared, kind 0 does nothing.
                val ref = holder.sessionRef.get()
                ref?.let {
                    AdSession2.update(it)
                }
            }
            1 -> {
                (target as AdResource).release()
            }


            2 -> {
                (target as AdEventBase).cancelAll()
            }
            else -> {
                val view = target as PlaceholderView
                ViewRestorer.removeFromParent(view)
            }
        }
    }
}
