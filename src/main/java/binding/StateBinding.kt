package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalnetix.lily.live.R

/** A full-width message row of the discover feed: empty, error, sign-in (item_discover_state). */
class StateBinding(
    private val rootView: View,
    val tvEmoji: TextView,
    val tvTitle: TextView,
    val tvBody: TextView,
    val btnPrimary: TextView,
    val btnSecondary: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): StateBinding {
            val root = inflater.inflate(R.layout.item_discover_state, parent, false)
            if (attach) parent!!.addView(root)
            return StateBinding(
                root,
                root.requireViewById(R.id.tvEmoji),
                root.requireViewById(R.id.tvTitle),
                root.requireViewById(R.id.tvBody),
                root.requireViewById(R.id.btnPrimary),
                root.requireViewById(R.id.btnSecondary),
            )
        }
    }
}
