package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalnetix.lily.live.R

/** The bar of the user's own channel above the discover feed (item_discover_own_bar). */
class OwnBarBinding(
    private val rootView: View,
    val bar: View,
    val avatar: ImageView,
    val title: TextView,
    val subtitle: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): OwnBarBinding {
            val root = inflater.inflate(R.layout.item_discover_own_bar, parent, false)
            if (attach) parent!!.addView(root)
            return OwnBarBinding(
                root,
                root.requireViewById(R.id.bar),
                root.requireViewById(R.id.avatar),
                root.requireViewById(R.id.title),
                root.requireViewById(R.id.subtitle),
            )
        }
    }
}
