package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.DialogHideFabDescriptionBinding
import com.dalnetix.lily.live.R

/**
 * Hand-written view binding inflater for the hide-FAB description dialog.
 */
object HideFabDescriptionInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogHideFabDescriptionBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): DialogHideFabDescriptionBinding {
        val root = p1.inflate(R.layout.dialog_hide_fab_description, p2, false)
        // Attaches only after inflating with attachToParent false, so the binding root is the
        // inflated view and not the parent.
        if (p3) {
            p2!!.addView(root)
        }
        // id of the view looked up last, reported when it is missing
        var id = R.id.btnOk
        // Every required view must be present, but only btnOk is kept in the binding.
        val view0 = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
        if (view0 != null) {
            id = R.id.ivPreviewNotification
            val view1 = ViewBindings.findChildViewById<AppCompatImageView>(root, id)
            if (view1 != null) {
                id = R.id.tvDescription
                val view2 = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
                if (view2 != null) {
                    return DialogHideFabDescriptionBinding(root as ConstraintLayout, view0)
                }

            }
        }

        // Reports the resource name of the first missing view.
        val name = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }
}
