/*
 * Inflates the hide-FAB description dialog layout and wraps it in a
 * DialogHideFabDescriptionBinding, usable wherever a (LayoutInflater, ViewGroup?, Boolean) binding
 * factory is expected.
 */
package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.DialogHideFabDescriptionBinding
import com.dalnetix.lily.live.R

object HideFabDescriptionInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogHideFabDescriptionBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogHideFabDescriptionBinding {
        // The layout is inflated without attaching and is added by hand only when attachToParent
        // is true; in that case parent must be non-null or the !! throws.
        val root = inflater.inflate(R.layout.dialog_hide_fab_description, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        // id of the view looked up last, reported when it is missing
        var id = R.id.btnOk
        val btnOk = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
        if (btnOk != null) {
            id = R.id.ivPreviewNotification
            val ivPreviewNotification = ViewBindings.findChildViewById<AppCompatImageView>(root, id)
            if (ivPreviewNotification != null) {
                id = R.id.tvDescription
                val tvDescription = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
                if (tvDescription != null) {
                    // This return is reached only when btnOk, ivPreviewNotification and
                    // tvDescription are all found. Otherwise id holds the first missing one, and
                    // the code below throws a NullPointerException that names its resource.
                    return DialogHideFabDescriptionBinding(root as ConstraintLayout, btnOk)
                }

            }
        }

        val name = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }
}
