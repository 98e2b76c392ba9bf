/*
 * Builds the binding for fragment_discover_mine. It inflates the layout, attaches it to the parent
 * only when asked, and then looks up four required child views in a fixed order. If one is missing
 * it throws NullPointerException naming that view's resource. The layout root must be a
 * SwipeRefreshLayout. The companion holds one shared instance, since the class has no state.
 */
package app.discover3

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.FragmentDiscoverMineBinding
import app.coroutines.ViewFinder
import com.dalnetix.lily.live.R

class MineBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentDiscoverMineBinding> {
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentDiscoverMineBinding {
        // The view is always inflated unattached, with the parent used only for layout params, and
        // then added by hand. With attachToParent true, a null parent fails at parent!!.
        val inflate = layoutInflater.inflate(R.layout.fragment_discover_mine, parent , false)
        if (attachToParent) { parent!!.addView(inflate) }
        // Holds the ID of the first missing view. Lookups run btnDeleteData, btnRules, scrollMine,
        // slots, so if btnRules is absent, i becomes R.id.btnRules and later views are never
        // checked.
        val i: Int
        val findViewById = ViewFinder.findChildView<android.view.View>(R.id.btnDeleteData, inflate) as TextView?
        if (findViewById != null) {
            val findViewById2 = ViewFinder.findChildView<android.view.View>(R.id.btnRules, inflate) as TextView?
            if (findViewById2 != null) {
                val findViewById3 = ViewFinder.findChildView<android.view.View>(R.id.scrollMine, inflate) as NestedScrollView?
                if (findViewById3 != null) {
                    val findViewById4 = ViewFinder.findChildView<android.view.View>(R.id.slots, inflate) as LinearLayout?
                    if (findViewById4 != null) {
                        // The root cast throws ClassCastException if the layout root is not a
                        // SwipeRefreshLayout. The root is passed twice, once typed and once as a
                        // plain view.
                        return FragmentDiscoverMineBinding(
                            inflate as SwipeRefreshLayout,
                            findViewById,
                            findViewById2,
                            findViewById3,
                            findViewById4,
                            inflate
                        )
                    } else {
                        i = R.id.slots
                    }
                } else {
                    i = R.id.scrollMine
                }
            } else {
                i = R.id.btnRules
            }
        } else {
            i = R.id.btnDeleteData
        }
        // getResourceName gives the full "package:id/name" form for the message.
        val resourceName = inflate.getResources().getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    companion object {
        val inflater = MineBindingInflater()
    }
}
