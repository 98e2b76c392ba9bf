package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.dalnetix.lily.live.R

/** The discover feed's sort sheet (sheet_discover_sort): a column of sort options. */
class SheetDiscoverSortBinding(private val rootView: View, val options: LinearLayout) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): SheetDiscoverSortBinding {
            val root = inflater.inflate(R.layout.sheet_discover_sort, parent, false)
            if (attach) parent!!.addView(root)
            return SheetDiscoverSortBinding(root, root.requireViewById(R.id.options))
        }
    }
}
