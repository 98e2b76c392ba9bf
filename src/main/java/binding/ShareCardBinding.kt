package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalnetix.lily.live.R

/** The discover feed's "share your channel" card (item_discover_share_card). */
class ShareCardBinding(
    private val rootView: View,
    val fullCard: View,
    val btnShare: TextView,
    val linkShare: TextView,
    val btnDismiss: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ShareCardBinding {
            val root = inflater.inflate(R.layout.item_discover_share_card, parent, false)
            if (attach) parent!!.addView(root)
            return ShareCardBinding(
                root,
                root.requireViewById(R.id.fullCard),
                root.requireViewById(R.id.btnShare),
                root.requireViewById(R.id.linkShare),
                root.requireViewById(R.id.btnDismiss),
            )
        }
    }
}
