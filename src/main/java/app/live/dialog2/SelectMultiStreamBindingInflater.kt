/*
 * Inflates the multi-stream picker layout by hand and checks that its required children exist,
 * returning a binding over the root, both buttons and the account list. Inflation itself never
 * attaches: the root is added to parent afterwards, and only when asked. Any missing child aborts
 * the work with an exception that names its resource.
 */
package app.live.dialog2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.lily.live.R
import databinding.DialogSelectMultiStreamBinding
import app.coroutines.ViewFinder

object SelectMultiStreamBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogSelectMultiStreamBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): DialogSelectMultiStreamBinding {
        // Passing false keeps inflate from returning parent instead of the new layout root.
        val root = inflater.inflate(R.layout.dialog_select_multi_stream, parent, false)

        if (attachToParent) {
            // A true flag with a null parent throws here.
            parent!!.addView(root)
        }

        val firstButton = ViewFinder.findChildViewById(R.id.btnCancel, root) as AppCompatButton?
            ?: return throwMissingViewException(root, R.id.btnCancel)

        val secondButton = ViewFinder.findChildViewById(R.id.btnOk, root) as AppCompatButton?
            ?: return throwMissingViewException(root, R.id.btnOk)

        val recyclerView = ViewFinder.findChildViewById(R.id.rcvAccount, root) as RecyclerView?
            ?: return throwMissingViewException(root, R.id.rcvAccount)

        // The title is not kept in the binding, but the layout must still contain it.
        ViewFinder.findChildViewById(R.id.tvTitle, root) as AppCompatTextView?
            ?: return throwMissingViewException(root, R.id.tvTitle)

        return DialogSelectMultiStreamBinding(
            root as ConstraintLayout,
            firstButton,
            secondButton,
            recyclerView
        )
    }

    /**
     * Declared as Nothing so that the elvis returns above type-check. It always throws, and
     * getResourceName itself throws if the id is unknown.
     */
    private fun throwMissingViewException(root: View, missingId: Int): Nothing {
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
