/*
 * Inflates the share-stream dialog layout by hand and verifies that the share button, close icon,
 * link list and description are all present. It then wraps the root, a RoundedCornerLayout, with
 * the first three of those views in a binding. The new root is attached to parent only after
 * inflation and only when requested. The first missing child stops the work with an exception that
 * names its resource.
 */
package app.live.dialog2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.view.RoundedCornerLayout
import databinding.DialogShareLiveStreamBinding
import app.coroutines.ViewFinder

object ShareLiveStreamBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogShareLiveStreamBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): DialogShareLiveStreamBinding {
        // Inflating with false returns the layout's own root, which the binding needs, rather than
        // parent.
        val view = inflater.inflate(R.layout.dialog_share_live_stream, parent, false)

        if (attachToParent) {
            // Throws when attaching is requested with a null parent.
            parent!!.addView(view)
        }

        val actionButton = ViewFinder.findChildViewById(R.id.btnShareLink, view) as AppCompatButton?
        if (actionButton == null) {
            return missingView(view, R.id.btnShareLink)
        }

        val coverImage = ViewFinder.findChildViewById(R.id.ivCloseShare, view) as AppCompatImageView?
        if (coverImage == null) {
            return missingView(view, R.id.ivCloseShare)
        }

        val itemList = ViewFinder.findChildViewById(R.id.rcvShareStream, view) as RecyclerView?
        if (itemList == null) {
            return missingView(view, R.id.rcvShareStream)
        }

        // The description is only checked, never stored in the binding.
        val title = ViewFinder.findChildViewById(R.id.tvDescription, view) as AppCompatTextView?
        if (title == null) {
            return missingView(view, R.id.tvDescription)
        }

        // The root cast throws if the layout's top-level view is not a RoundedCornerLayout.
        return DialogShareLiveStreamBinding(
            view as RoundedCornerLayout,
            actionButton,
            coverImage,
            itemList
        )
    }

    /**
     * Always throws; the Nothing return type lets the checks above return its result.
     */
    private fun missingView(view: View, viewId: Int): Nothing {
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
