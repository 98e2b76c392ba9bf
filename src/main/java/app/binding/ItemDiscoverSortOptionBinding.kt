package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalnetix.lily.live.R

/** One option of the discover sort sheet (item_discover_sort_option): title, explanation, check. */
class ItemDiscoverSortOptionBinding(
    private val rootView: View,
    val optionRow: View,
    val optionTitle: TextView,
    val optionInfo: TextView,
    val optionCheck: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ItemDiscoverSortOptionBinding {
            val root = inflater.inflate(R.layout.item_discover_sort_option, parent, false)
            if (attach) parent!!.addView(root)
            return ItemDiscoverSortOptionBinding(
                root, root.requireViewById(R.id.optionRow), root.requireViewById(R.id.optionTitle),
                root.requireViewById(R.id.optionInfo), root.requireViewById(R.id.optionCheck),
            )
        }
    }
}
