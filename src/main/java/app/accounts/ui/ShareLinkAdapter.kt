/*
 * Lists share links as plain strings. Tapping a row's icon copies that row's link through
 * ToastHelper.copyToClipboard, along with the share_link_copied message. The diff callback comes
 * from the caller, and DIFF_CALLBACK offers a ChatDiffCallback constructed with 3.
 */
package app.accounts.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import app.binding.ListItemBinding
import app.graphics.blend.ToastHelper
import app.ui.base.BaseBindingListAdapter
import com.dalnetix.lily.live.R

class ShareLinkAdapter(
    diffCallback: DiffUtil.ItemCallback<Any>
) : BaseBindingListAdapter(
    callBack = diffCallback
) {

    override fun createBinding(parent: ViewGroup): ViewBinding {
        return ListItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_share_stream, parent, false)
        )
    }

    override fun bindItem(
        holder: ViewBinding,
        position: Int,
        item: Any
    ) {
        holder as ListItemBinding
        // Every item must be a String, or this cast throws ClassCastException.
        item as String
        holder.labelText.text = item
        holder.iconView.setOnClickListener {
            val context = holder.root.context
            ToastHelper.copyToClipboard(context, item, context.getString(R.string.share_link_copied))
        }
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = ChatDiffCallback<Any>(3)
    }

}
