package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.dalnetix.lily.live.R

/** The add-channel sheet's views (sheet_discover_add), under the names its renderer (MineFlowCollector) reads. */
class SheetDiscoverAddBinding(
    private val rootView: View,
    val addTitle: TextView,
    val btnClose: ImageView,
    val stepRoot: LinearLayout,
    val linkTitle: TextView,
    val linkBody: TextView,
    val linkError: TextView,
    val linkCta: Button,
    val loadingRow: LinearLayout,
    val loadingProgress: ProgressBar,
    val statusText: TextView,
    val pickScroll: NestedScrollView,
    val pickList: LinearLayout,
    val pageHint: TextView,
    val candidates: LinearLayout,
    val cardPreview: ChannelCardBinding,
    val categories: LinearLayout,
    val descLocked: TextView,
    val addButton2: Button,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): SheetDiscoverAddBinding {
            val root = inflater.inflate(R.layout.sheet_discover_add, parent, false)
            if (attach) parent!!.addView(root)
            return SheetDiscoverAddBinding(
                root,
                root.requireViewById(R.id.addTitle),
                root.requireViewById(R.id.btnClose),
                root.requireViewById(R.id.stepRoot),
                root.requireViewById(R.id.linkTitle),
                root.requireViewById(R.id.linkBody),
                root.requireViewById(R.id.linkError),
                root.requireViewById(R.id.linkCta),
                root.requireViewById(R.id.loadingRow),
                root.requireViewById(R.id.loadingProgress),
                root.requireViewById(R.id.statusText),
                root.requireViewById(R.id.pickScroll),
                root.requireViewById(R.id.pickList),
                root.requireViewById(R.id.pageHint),
                root.requireViewById(R.id.candidates),
                ChannelCardBinding.bind(root.requireViewById(R.id.cardPreview)),
                root.requireViewById(R.id.categories),
                root.requireViewById(R.id.descLocked),
                root.requireViewById(R.id.addButton2),
            )
        }
    }
}
