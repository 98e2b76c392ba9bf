package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalnetix.lily.live.R

/** The menu of a discover channel (sheet_discover_channel_menu): view, copy link, block, report with a reason. */
class SheetDiscoverChannelMenuBinding(
    private val rootView: View,
    val title: TextView,
    val sharedBy: TextView,
    val viewOn: TextView,
    val copyLink: TextView,
    val block: TextView,
    val reasonGroup: RadioGroup,
    val submit: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): SheetDiscoverChannelMenuBinding {
            val root = inflater.inflate(R.layout.sheet_discover_channel_menu, parent, false)
            if (attach) parent!!.addView(root)
            return SheetDiscoverChannelMenuBinding(
                root, root.requireViewById(R.id.menuTitle), root.requireViewById(R.id.menuSharedBy),
                root.requireViewById(R.id.menuViewOn), root.requireViewById(R.id.menuCopyLink),
                root.requireViewById(R.id.menuBlock), root.requireViewById(R.id.reasonGroup), root.requireViewById(R.id.menuSubmit),
            )
        }
    }
}
