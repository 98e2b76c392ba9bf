/*
 * Inflates the language screen layout without a parent and checks that every view it needs is
 * present. It then wraps apply, back and the list in an ImageButtonListBinding, while hint and
 * title are checked but not kept.
 */
package app.preferences.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageButtonListBinding
import com.dalnetix.lily.live.R

internal object LanguageBindingInflater : (LayoutInflater) -> ImageButtonListBinding {
    override fun invoke(inflater: LayoutInflater): ImageButtonListBinding {
        val root = inflater.inflate(R.layout.activity_language, null as ViewGroup?, false)
        var id = R.id.apply
        val apply = root.findViewById<ImageButton?>(id)
        if (apply != null) {
            id = R.id.back
            val back = root.findViewById<ImageButton?>(id)
            if (back != null) {
                id = R.id.hint
                if (root.findViewById<TextView?>(id) != null) {
                    id = R.id.list
                    val list = root.findViewById<RecyclerView?>(id)
                    if (list != null) {
                        id = R.id.title
                        if (root.findViewById<TextView?>(id) != null) {
                            return ImageButtonListBinding(root as ConstraintLayout, apply, back, list)
                        }
                    }
                }
            }
        }
        // Reached when a lookup returns null. id still holds that view's ID, so the message names
        // it, e.g. list when the RecyclerView is absent.
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }
}
