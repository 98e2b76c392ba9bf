package app.accounts.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.a0_2
import app.binding.ListItemBinding
import app.ui.base.BaseBindingListAdapter
import com.dalnetix.lily.live.R
import view.RootProvider

/**
 * Rows of shareable text links; tapping the icon copies the link to the clipboard.
 */
class ShareLinkAdapter(
    diffCallback: a0_2
) : BaseBindingListAdapter(
    diffCallback = diffCallback
) {

    override fun createBinding(parent: ViewGroup): RootProvider {
        // Inflated with attachToRoot false so RecyclerView can attach the row itself.
        return ListItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_share_stream, parent, false)
        )
    }

    override fun bindItem(
        holder: RootProvider,
        position: Int,
        item: Any
    ) {
        holder as ListItemBinding
        item as String
        holder.labelText.text = item
        holder.iconView.setOnClickListener {
            app.binding.ViewBinder.copyToClipboard(holder, item)
        }
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = ChatDiffCallback(3)
    }

}
